/*
 * Lombok's equals and hashCode over all three fields make instances for the same endpoint one map
 * key.
 */
package com.ixraro.common.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 接口标识: 类名 + 方法名 + 接口说明(@ApiOperation), 用作接口访问计数的 key
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MvcEntity {
    private String className;
    private String methodName;
    private String operation;
}
