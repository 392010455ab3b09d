/*
 * Hands WebLogAutoConfigration to Spring as a deferred import, so it is processed after the
 * regular configuration classes.
 */
package com.ixraro.web.commponent.webLog;

import org.springframework.context.annotation.DeferredImportSelector;
import org.springframework.core.annotation.Order;
import org.springframework.core.type.AnnotationMetadata;

@Order
public class WebLogAutoConfigurationSelector implements DeferredImportSelector {
    @Override
    public String[] selectImports(AnnotationMetadata importingClassMetadata) {
        return new String[]{WebLogAutoConfigration.class.getName()};
    }
}
