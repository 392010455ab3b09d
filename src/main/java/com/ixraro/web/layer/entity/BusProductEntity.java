/*
 * Maps the bus_product table, where each row pairs a product code with its name.
 */
package com.ixraro.web.layer.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 产品表
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("bus_product")
@ApiModel(value = "BusProductEntity对象", description = "")
public class BusProductEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves id to the database's auto-increment; MyBatis-Plus writes the generated
     * value back to the entity after insert.
     */
    @ApiModelProperty(value = "主键", hidden = true)
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "产品编码")
    private String productCode;

    @ApiModelProperty(value = "产品名称")
    private String name;

}
