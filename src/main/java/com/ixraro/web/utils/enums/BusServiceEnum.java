/*
 * Maps each business kind to a numeric id, a display title, a service interface type and an entity
 * type, so code holding one constant can look up the classes that go with it. An enum has one
 * instance per constant, so the setters change that constant for every caller in the program.
 */
package com.ixraro.web.utils.enums;

import com.ixraro.web.layer.entity.BusAnalgesicScoreEntity;
import com.ixraro.web.layer.entity.BusPumpEntity;
import com.ixraro.web.layer.service.IBusAnalgesicScoreService;
import com.ixraro.web.layer.service.IBusPumpService;

public enum BusServiceEnum {
    /**
     * Ids 101 and 102 keep the two constants apart when they are looked up by number.
     */
    Pump(101,"泵", IBusPumpService.class ,BusPumpEntity.class),

    AnalgesicScore(102,"评分", IBusAnalgesicScoreService.class ,BusAnalgesicScoreEntity.class);


    BusServiceEnum(int id, String title, Class serviceClass,Class entityClass) {
        this.id = id;
        this.title = title;
        this.serviceClass = serviceClass;
        this.entityClass = entityClass;
    }

    public Class getEntityClass() {
        return entityClass;
    }

    public void setEntityClass(Class entityClass) {
        this.entityClass = entityClass;
    }

    private int id;

    private String title;
    private Class serviceClass;

    private Class entityClass;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Class getServiceClass() {
        return serviceClass;
    }

    public void setServiceClass(Class serviceClass) {
        this.serviceClass = serviceClass;
    }
}
