package com.ixraro.web.layer.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.handlers.FastjsonTypeHandler;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * MyBatis-Plus maps this class to sys_blacklist. Chain accessors make the Lombok setters return
 * this, so calls can be strung together.
 */
@Data
@Accessors(chain = true)
@TableName(value = "sys_blacklist", autoResultMap = true)
@ApiModel(value="SysBlackListEntity对象", description="")
public class SysBlackListEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns the id by auto-increment (IdType.AUTO), so it stays null until insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    @ApiModelProperty(value = "主键", hidden = true)
    private Long id;

    @ApiModelProperty(value = "TCP发起方ip")
    protected String ipAddress;

    /**
     * port and banLevel stay null when unset, so a list filter leaves them out.
     */
    @ApiModelProperty(value = "TCP发起方端口")
    protected Integer port;

    /**
     * Stored as a JSON array text; autoResultMap on the table lets selects read it back through
     * the same handler.
     */
    @ApiModelProperty(value = "被拉黑原因")
    @TableField(typeHandler = FastjsonTypeHandler.class)
    protected List<String> banCauses;

    @ApiModelProperty(value = "禁用等级")
    private Integer banLevel;

    @ApiModelProperty(value = "首次禁用时间")
    private String gmtCreate;

    @ApiModelProperty(value = "禁用时间")
    private String gmtModified;

}
