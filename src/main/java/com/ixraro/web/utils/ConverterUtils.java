/*
 * Renames the keys of a JSON "data" object between cloud entity field names and PC column names,
 * using one Properties table per entity class. The tables are filled once in the static
 * initializer and keyed by simple class name. convert serializes the source, picks a direction and
 * edits the nested data object in place. A PC column of "#" marks a cloud field with no PC
 * counterpart. Cloud2PC drops such fields, while PC2Cloud ignores them.
 */
package com.ixraro.web.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixraro.web.layer.entity.BusAnalgesicScoreEntity;
import com.ixraro.web.layer.entity.BusHospitalEntity;
import com.ixraro.web.layer.entity.BusPatientEntity;
import com.ixraro.web.layer.entity.BusPumpEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 服务器 PC 数据格式转换工具
 */
public class ConverterUtils {

    /**
     * Maps an entity's simple class name to a table of cloud field name to PC column name. Only
     * the four classes registered below have entries, so converting any other class gets null from
     * this map.
     */
    public static Map<String, Properties> entityProperties = new HashMap<>();

    //注册所有比较相关的数据表
    static {
        // Runs once at class load, so every table is ready before the first convert call.
        registerAnalgesicScore();
        registerHospital();
        registerPatient();
        registerPump();
    }

    /**
     * Example: Cloud2PC on {"pumpCode":"A1","remainQuantity":3,"id":5} yields
     * {"PumpCode":"A1","BalanceQuantity":3}, with id removed because it maps to "#".
     */
    private static void registerPump() {
        Properties properties = new Properties();
        properties.setProperty("pumpCode", "PumpCode");
        properties.setProperty("productCode", "SysProduct_ID");
        properties.setProperty("hospitalCode", "SysHospital_ID");
        properties.setProperty("patientCode", "PatientCode");
        properties.setProperty("remainQuantity", "BalanceQuantity");
        properties.setProperty("continueQuantity", "ContinueQuantity");
        properties.setProperty("selfControlQuantity", "SelfQuantity");
        properties.setProperty("lockTime", "LockTime");
        properties.setProperty("inputQuantity", "InputQuantity");
        properties.setProperty("validTime", "TrueNum");
        properties.setProperty("invalidTime", "FalseNum");
        properties.setProperty("maxQuantity", "MaxQuantity");
        properties.setProperty("firstQuantity", "FirstQuantity");
        properties.setProperty("singleQuantity", "SingleQuantity");
        properties.setProperty("totalQuantity", "AllQuantity");
        properties.setProperty("totalCount", "AllCount");
        properties.setProperty("pulseQuantity", "PulseQuantity");
        properties.setProperty("pulseLockTime", "PulseLockTime");
        properties.setProperty("upperLimit", "UpperLimit");
        properties.setProperty("lowerLimit", "LowerLimit");
        properties.setProperty("customScate", "CustomScate");
        properties.setProperty("firsLockTime", "FirstLockTime");
        properties.setProperty("addValidTime", "AddTrueFrequency");
        properties.setProperty("runState", "RunState");
        properties.setProperty("bufState1", "BUFState1");
        properties.setProperty("bufState2", "BUFState2");
        properties.setProperty("bufState3", "BUFState3");
        properties.setProperty("bufState4", "BUFState4");
        properties.setProperty("bufState5", "BUFState5");
        properties.setProperty("bufState6", "BUFState6");
        properties.setProperty("bufState7", "BUFState7");
        properties.setProperty("bufState8", "BUFState8");
        properties.setProperty("bufState9", "BUFState9");
        properties.setProperty("score", "Score");
        properties.setProperty("addCycle", "FilingCycle");
        properties.setProperty("reduceCycle", "ReductionPeriod");
        properties.setProperty("callFlag", "CallFlag");
        properties.setProperty("startTime", "StartTime");
        properties.setProperty("isRemove", "Visible");
        properties.setProperty("stateFlag", "StateFlag");
        properties.setProperty("noSignal", "NoSignal");
        properties.setProperty("viewState", "ViewState");
        properties.setProperty("remark", "Remark");
        properties.setProperty("lastUploadTime", "LastUploadTime");
        // Database-managed fields map to "#", so they are stripped on the way to PC and never
        // produced on the way back.
        properties.setProperty("gmtModified", "#");
        properties.setProperty("id", "#");
        properties.setProperty("gmtCreate", "#");
        properties.setProperty("isFamily", "#");
        entityProperties.put(BusPumpEntity.class.getSimpleName(), properties);
    }

    /**
     * Patient mapping. Fields not listed here, in either direction, pass through under their
     * original key.
     */
    private static void registerPatient() {
        Properties properties = new Properties();
        properties.setProperty("patientId", "Patient_ID");
        properties.setProperty("hospitalCode", "SysHospital_ID");
        properties.setProperty("productCode", "SysProduct_ID");
        properties.setProperty("patientCode", "PatientCode");
        properties.setProperty("pumpCode", "PumpCode");
        properties.setProperty("name", "Name");
        properties.setProperty("sex", "Sex");
        properties.setProperty("weight", "Weight");
        properties.setProperty("age", "Age");
        properties.setProperty("wardCode", "Ward");
        properties.setProperty("bedCode", "BedNo");
        properties.setProperty("operationName", "Operation");
        properties.setProperty("operationDoctor", "Surgeon");
        properties.setProperty("asa", "ASA");
        properties.setProperty("easyMode", "EaseMode");
        properties.setProperty("anesthesiaDoctor1", "DoctorOne");
        properties.setProperty("anesthesiaDoctor2", "DoctorTwo");
        properties.setProperty("anesthesiaMode", "AnesthesiaMode");
        properties.setProperty("configPerson", "ConfigPerson");
        properties.setProperty("formula", "Formula");
        properties.setProperty("undoPerson", "UndoPerson");
        properties.setProperty("destoryPerson", "DestroyPerson");
        properties.setProperty("witnessPerson", "WitnessPerson");
        properties.setProperty("undoTime", "UndoTime");
        properties.setProperty("salt", "Salt");
        properties.setProperty("remain", "Balance");
        properties.setProperty("remark", "Remark");
        properties.setProperty("isDelete", "IsDelete");
        properties.setProperty("gmtModified", "#");
        properties.setProperty("id", "#");
        properties.setProperty("gmtCreate", "#");
        entityProperties.put(BusPatientEntity.class.getSimpleName(), properties);
    }

    /**
     * Hospital mapping. It reuses the PC column "Name", also used by the patient table, which is
     * harmless because each table is applied alone.
     */
    private static void registerHospital(){
        Properties properties = new Properties();
        properties.setProperty("hospitalCode","HospitalNumber");
        properties.setProperty("hospitalAddress","Hospital_Address");
        properties.setProperty("hosptialName","Name");
        properties.setProperty("provinceCode","ProvinceCode");
        properties.setProperty("cityCode","CityCode");
        properties.setProperty("areaCode","AreaCode");
        properties.setProperty("bodyCode","BodyCode");
        properties.setProperty("zipCode","ZipCode");
        properties.setProperty("fax","Fax");
        properties.setProperty("telephone","Telephone");
        properties.setProperty("email", "Email");
        properties.setProperty("softwareVersion","SoftwareVersion");
        properties.setProperty("softwareType","SoftType");
        properties.setProperty("hardwareVersion","BaseStationVersion");
        // Unlike the other "#" entries, this is a business field. Cloud2PC strips it, so hospital
        // data sent to PC carries no hardware type.
        properties.setProperty("hardwareType","#");
        properties.setProperty("ip","IPAddress");
        properties.setProperty("gmtModified", "#");
        properties.setProperty("id", "#");
        properties.setProperty("gmtCreate", "#");
        entityProperties.put(BusHospitalEntity.class.getSimpleName(),properties);
    }
    
    /**
     * Analgesic score mapping, keyed by BusAnalgesicScoreEntity's simple name.
     */
    private static void registerAnalgesicScore() {
        Properties properties = new Properties();
        properties.setProperty("pumpCode", "PumpCode");
        properties.setProperty("patientId", "Patient_ID");
        properties.setProperty("hospitalCode", "SysHospital_ID");
        properties.setProperty("productCode", "SysProduct_ID");
        properties.setProperty("statics", "Static");
        properties.setProperty("activity", "Activity");
        properties.setProperty("calm", "Calm");
        properties.setProperty("leftLeg", "LeftLeg");
        properties.setProperty("rightLeg", "RightLeg");
        properties.setProperty("leftArm", "LeftArm");
        properties.setProperty("rightArm", "RightArm");
        properties.setProperty("nauseaVomit", "Nausea_Vomit");
        properties.setProperty("itch", "Itch");
        properties.setProperty("vertigo", "Vertigo");
        properties.setProperty("soreThroat", "SoreThroat");
        properties.setProperty("uroschesis", "Uroschesis");
        properties.setProperty("breathDepression", "BreathDepression");
        properties.setProperty("hoarseness", "Hoarseness");
        properties.setProperty("cognitionObstacle", "Cognition_Obstacle");
        properties.setProperty("other", "Other");
        properties.setProperty("satisfaction", "Satisfaction");
        properties.setProperty("creator", "FollowUp");
        properties.setProperty("followDate", "BillDate");
        properties.setProperty("gmtModified", "#");
        // The PC id column is mapped here, while the cloud's own id maps to "#", so only
        // AnalgesicScore_ID crosses between the two sides.
        properties.setProperty("analgesicScoreId", "AnalgesicScore_ID");
        properties.setProperty("gmtCreate", "#");
        properties.setProperty("id", "#");
        entityProperties.put(BusAnalgesicScoreEntity.class.getSimpleName(), properties);
    }

    /**
     * Source must serialize to a JSON object whose "data" member is itself an object, and entity
     * must be a registered class. Otherwise the cast or the table lookup fails with an exception.
     * The returned object is the whole envelope, with only its data renamed.
     */
    public static JSON convert(Object source, Class entity, ConverterType converterType) {
        // The cast requires the source to serialize to an object, not an array or scalar.
        JSONObject jsonObject = (JSONObject) JSON.toJSON(source);
        String entityName = entity.getSimpleName();
        switch (converterType) {
            case Cloud2PC:
                // The nested data object is edited in place. Because the outer object still
                // references it, returning jsonObject carries the renamed keys.
                Cloud2PC((JSONObject) jsonObject.get("data"), entityName);
                break;
            case PC2Cloud:
                PC2Cloud((JSONObject) jsonObject.get("data"), entityName);
                break;
            default:
                break;
        }
        // Other envelope members besides "data" are returned untouched.
        return jsonObject;
    }

    /**
     * Renames PC columns back to cloud field names. Example with the pump table:
     * {"PumpCode":"A1","Foo":1} becomes {"pumpCode":"A1","Foo":1}, since unmapped keys stay.
     */
    private static void PC2Cloud(JSONObject jsonObject, String entityName) {
        Properties properties = entityProperties.get(entityName);
        properties.forEach((newFiled, oldFiled) -> {
            // Entries whose column is "#" are skipped here, so nothing is created for
            // database-managed fields.
            if (!newFiled.equals("#") && !oldFiled.equals("#")) {
                if (jsonObject.containsKey(oldFiled)) {
                    Object value = jsonObject.get(oldFiled);
                    jsonObject.remove(oldFiled);
                    // Renaming happens while the map is being walked, but only the JSON object is
                    // modified, never the Properties being iterated.
                    jsonObject.put((String) newFiled, value);
                }
            }
        });
    }

    /**
     * Renames cloud field names to PC columns and deletes fields whose column is "#". Iteration
     * follows Properties hash order, which is fine because no target name in a table equals
     * another entry's source name.
     */
    private static void Cloud2PC(JSONObject jsonObject, String entityName) {
        Properties properties = entityProperties.get(entityName);
        properties.forEach((newFiled, oldFiled) -> {
            if (!newFiled.equals("#") && !oldFiled.equals("#")) {
                if (jsonObject.containsKey(newFiled)) {
                    Object value = jsonObject.get(newFiled);
                    jsonObject.remove(newFiled);
                    jsonObject.put((String) oldFiled, value);
                }
            } else {
                // Removal here applies to the cloud field name, so a field such as gmtCreate
                // disappears from the PC-bound data.
                if (jsonObject.containsKey(newFiled)) {
                    jsonObject.remove(newFiled);
                }
            }
        });
    }

    /**
     * Selects the rename direction for convert.
     */
    public static enum ConverterType {
        /**
         * upload PC to cloud
         */
        PC2Cloud,

        /**
         * download cloud to PC
         */
        Cloud2PC
    }
}
