/*
 * Holds one analgesic assessment record for a patient and pump, mapped by MyBatis-Plus to table
 * bus_analgesic_score and described to Swagger. Each property has a plain getter and a setter that
 * returns this, so a record can be built in one chained expression such as new
 * BusAnalgesicScoreEntity().setPumpCode(code).setCalm(1). Both fastjson and Jackson read and write
 * the object, and the five vital-sign properties are renamed for both. equals, hashCode and
 * toString each walk every field through its getter in declaration order, so a new field must be
 * added to all three or it is ignored by comparison, hashing and logging.
 */
package com.ixraro.web.layer.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.validation.constraints.NotNull;

/**
 * <p>
 * 镇痛评分表
 * </p>
 *
 */
@TableName("bus_analgesic_score")
@ApiModel(value="BusAnalgesicScoreEntity对象", description="")
public class BusAnalgesicScoreEntity implements Serializable {

    /**
     * Fixed explicitly so the Java serialization identity stays the same when fields are added or
     * reordered, instead of being computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key; IdType.AUTO leaves the value to the database's auto-increment column, so it is
     * normally null before insert and filled in by MyBatis-Plus afterwards. hidden = true keeps it
     * out of the generated API docs.
     */
    @ApiModelProperty(value = "主键", hidden = true)
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * Patient ID. Unlike the other fields it is declared public, so code can read or write it
     * without the accessor; equals, hashCode and toString still go through getPatientId().
     */
    @ApiModelProperty(value = "病人ID")
    public String patientId;

    @ApiModelProperty(value = "泵号")
    @NotNull(message = "泵号不能为空")
    private String pumpCode;

    /**
     * Hospital code, stored as free text with no format check in this class.
     */
    @ApiModelProperty(value = "医院编码")
    private String hospitalCode;

    /**
     * Patient code, kept alongside patientId; nothing in this class relates the two.
     */
    @ApiModelProperty(value = "病人编码")
    private String patientCode;

    /**
     * Pain score at rest. Like every score below it is a nullable Integer with no range enforced
     * here, so a missing score stays null rather than becoming 0.
     */
    @ApiModelProperty(value = "疼痛评分静止")
    private Integer statics;

    /**
     * Pain score during activity.
     */
    @ApiModelProperty(value = "疼痛评分活动")
    private Integer activity;

    /**
     * Sedation score.
     */
    @ApiModelProperty(value = "镇静评分")
    private Integer calm;

    /**
     * Left upper limb score; the four limb fields are independent nullable values with no relation
     * enforced between them.
     */
    @ApiModelProperty(value = "左上肢")
    private Integer leftArm;

    @ApiModelProperty(value = "左下肢")
    private Integer leftLeg;

    @ApiModelProperty(value = "右上肢")
    private Integer rightArm;

    @ApiModelProperty(value = "右下肢")
    private Integer rightLeg;

    /**
     * Side-effect scores start here: nausea and vomiting, then itch, vertigo, sore throat,
     * uroschesis, respiratory depression, hoarseness and cognitive impairment, each a separate
     * nullable Integer.
     */
    @ApiModelProperty(value = "恶心呕吐")
    private Integer nauseaVomit;

    @ApiModelProperty(value = "瘙痒")
    private Integer itch;

    @ApiModelProperty(value = "眩晕")
    private Integer vertigo;

    @ApiModelProperty(value = "咽喉疼痛")
    private Integer soreThroat;

    @ApiModelProperty(value = "尿潴留")
    private Integer uroschesis;

    @ApiModelProperty(value = "呼吸抑制")
    private Integer breathDepression;

    @ApiModelProperty(value = "声音嘶哑")
    private Integer hoarseness;

    @ApiModelProperty(value = "认知障碍")
    private Integer cognitionObstacle;

    /**
     * Free-text note for anything the numbered scores do not cover.
     */
    @ApiModelProperty(value = "其他")
    private String other;

    /**
     * Satisfaction score.
     */
    @ApiModelProperty(value = "满意度")
    private Integer satisfaction;

    /**
     * Creation time; nothing in this class sets it, so it holds whatever was passed to
     * setGmtCreate or loaded from the row. Hidden from the API docs.
     */
    @ApiModelProperty(value = "创建时间", hidden = true)
    private LocalDateTime gmtCreate;

    /**
     * Last update time, handled the same way as gmtCreate.
     */
    @ApiModelProperty(value = "更新时间", hidden = true)
    private LocalDateTime gmtModified;

    /**
     * Time of the assessment itself, kept separately from gmtCreate, which records when the row
     * was made.
     */
    @ApiModelProperty(value = "评价时间", hidden = true)
    private LocalDateTime followDate;

    /**
     * Person who made the assessment, stored as text.
     */
    @ApiModelProperty(value = "评价人")
    private String creator;

    /**
     * Product code.
     */
    @ApiModelProperty(value = "产品编码")
    private String productCode;

    @ApiModelProperty(value = "评价传输ID", hidden = true)
    @TableField(exist = false)
    private String analgesicScoreId;

    @ApiModelProperty(value = "收缩压")
    @JSONField(name = "SBP")
    @JsonProperty("SBP")
    private String shrinkPressure;

    /**
     * Diastolic pressure, exchanged as DBP under the same two-annotation rule.
     */
    @ApiModelProperty(value = "舒张压")
    @JSONField(name = "DBP")
    @JsonProperty("DBP")
    private String diastensPressure;

    /**
     * Heart rate, exchanged as HR.
     */
    @ApiModelProperty(value = "心率")
    @JSONField(name = "HR")
    @JsonProperty("HR")
    private String heartRate;

    /**
     * Respiratory rate, exchanged as RR.
     */
    @ApiModelProperty(value = "呼吸频率")
    @JSONField(name = "RR")
    @JsonProperty("RR")
    private String breathRate;

    /**
     * Blood oxygen saturation, exchanged as SpO2.
     */
    @ApiModelProperty(value = "血氧饱和度")
    @JSONField(name = "SpO2")
    @JsonProperty("SpO2")
    private String bloodOxygenSaturation;

    /**
     * Null until the row has been inserted and the generated key assigned.
     */
    public Long getId() {
        return id;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPumpCode() {
        return pumpCode;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public String getPatientCode() {
        return patientCode;
    }

    /**
     * Getters return the stored boxed value as is, so a missing score comes back as null and
     * unboxing it into an int throws NullPointerException.
     */
    public Integer getStatics() {
        return statics;
    }

    public Integer getActivity() {
        return activity;
    }

    public Integer getCalm() {
        return calm;
    }

    public Integer getLeftArm() {
        return leftArm;
    }

    public Integer getLeftLeg() {
        return leftLeg;
    }

    public Integer getRightArm() {
        return rightArm;
    }

    public Integer getRightLeg() {
        return rightLeg;
    }

    public Integer getNauseaVomit() {
        return nauseaVomit;
    }

    public Integer getItch() {
        return itch;
    }

    public Integer getVertigo() {
        return vertigo;
    }

    public Integer getSoreThroat() {
        return soreThroat;
    }

    public Integer getUroschesis() {
        return uroschesis;
    }

    public Integer getBreathDepression() {
        return breathDepression;
    }

    public Integer getHoarseness() {
        return hoarseness;
    }

    public Integer getCognitionObstacle() {
        return cognitionObstacle;
    }

    public String getOther() {
        return other;
    }

    public Integer getSatisfaction() {
        return satisfaction;
    }

    public LocalDateTime getGmtCreate() {
        return gmtCreate;
    }

    public LocalDateTime getGmtModified() {
        return gmtModified;
    }

    public LocalDateTime getFollowDate() {
        return followDate;
    }

    public String getCreator() {
        return creator;
    }

    public String getProductCode() {
        return productCode;
    }

    /**
     * Returns a value that exists only in memory; a record loaded from the table has null here.
     */
    public String getAnalgesicScoreId() {
        return analgesicScoreId;
    }

    /**
     * Returns the raw text of the SBP value; callers that need a number must parse it themselves
     * and handle null or non-numeric text.
     */
    public String getShrinkPressure() {
        return shrinkPressure;
    }

    public String getDiastensPressure() {
        return diastensPressure;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public String getBreathRate() {
        return breathRate;
    }

    public String getBloodOxygenSaturation() {
        return bloodOxygenSaturation;
    }

    /**
     * Each setter stores its argument without any check and returns this, which is what lets calls
     * chain.
     */
    public BusAnalgesicScoreEntity setId(final Long id) {
        this.id = id;
        return this;
    }

    /**
     * Writes the public patientId field, the same effect as assigning it directly.
     */
    public BusAnalgesicScoreEntity setPatientId(final String patientId) {
        this.patientId = patientId;
        return this;
    }

    public BusAnalgesicScoreEntity setPumpCode(final String pumpCode) {
        this.pumpCode = pumpCode;
        return this;
    }

    public BusAnalgesicScoreEntity setHospitalCode(final String hospitalCode) {
        this.hospitalCode = hospitalCode;
        return this;
    }

    public BusAnalgesicScoreEntity setPatientCode(final String patientCode) {
        this.patientCode = patientCode;
        return this;
    }

    /**
     * Replaces the rest pain score; passing null clears it.
     */
    public BusAnalgesicScoreEntity setStatics(final Integer statics) {
        this.statics = statics;
        return this;
    }

    public BusAnalgesicScoreEntity setActivity(final Integer activity) {
        this.activity = activity;
        return this;
    }

    public BusAnalgesicScoreEntity setCalm(final Integer calm) {
        this.calm = calm;
        return this;
    }

    public BusAnalgesicScoreEntity setLeftArm(final Integer leftArm) {
        this.leftArm = leftArm;
        return this;
    }

    public BusAnalgesicScoreEntity setLeftLeg(final Integer leftLeg) {
        this.leftLeg = leftLeg;
        return this;
    }

    public BusAnalgesicScoreEntity setRightArm(final Integer rightArm) {
        this.rightArm = rightArm;
        return this;
    }

    public BusAnalgesicScoreEntity setRightLeg(final Integer rightLeg) {
        this.rightLeg = rightLeg;
        return this;
    }

    public BusAnalgesicScoreEntity setNauseaVomit(final Integer nauseaVomit) {
        this.nauseaVomit = nauseaVomit;
        return this;
    }

    public BusAnalgesicScoreEntity setItch(final Integer itch) {
        this.itch = itch;
        return this;
    }

    public BusAnalgesicScoreEntity setVertigo(final Integer vertigo) {
        this.vertigo = vertigo;
        return this;
    }

    public BusAnalgesicScoreEntity setSoreThroat(final Integer soreThroat) {
        this.soreThroat = soreThroat;
        return this;
    }

    public BusAnalgesicScoreEntity setUroschesis(final Integer uroschesis) {
        this.uroschesis = uroschesis;
        return this;
    }

    public BusAnalgesicScoreEntity setBreathDepression(final Integer breathDepression) {
        this.breathDepression = breathDepression;
        return this;
    }

    public BusAnalgesicScoreEntity setHoarseness(final Integer hoarseness) {
        this.hoarseness = hoarseness;
        return this;
    }

    public BusAnalgesicScoreEntity setCognitionObstacle(final Integer cognitionObstacle) {
        this.cognitionObstacle = cognitionObstacle;
        return this;
    }

    public BusAnalgesicScoreEntity setOther(final String other) {
        this.other = other;
        return this;
    }

    public BusAnalgesicScoreEntity setSatisfaction(final Integer satisfaction) {
        this.satisfaction = satisfaction;
        return this;
    }

    /**
     * Timestamps are stored as given; LocalDateTime carries no zone, so the caller decides which
     * clock the value refers to.
     */
    public BusAnalgesicScoreEntity setGmtCreate(final LocalDateTime gmtCreate) {
        this.gmtCreate = gmtCreate;
        return this;
    }

    public BusAnalgesicScoreEntity setGmtModified(final LocalDateTime gmtModified) {
        this.gmtModified = gmtModified;
        return this;
    }

    public BusAnalgesicScoreEntity setFollowDate(final LocalDateTime followDate) {
        this.followDate = followDate;
        return this;
    }

    public BusAnalgesicScoreEntity setCreator(final String creator) {
        this.creator = creator;
        return this;
    }

    public BusAnalgesicScoreEntity setProductCode(final String productCode) {
        this.productCode = productCode;
        return this;
    }

    /**
     * Sets the transfer ID, which stays out of every database write because of exist = false.
     */
    public BusAnalgesicScoreEntity setAnalgesicScoreId(final String analgesicScoreId) {
        this.analgesicScoreId = analgesicScoreId;
        return this;
    }


    @JsonProperty("SBP")
    public BusAnalgesicScoreEntity setShrinkPressure(final String shrinkPressure) {
        this.shrinkPressure = shrinkPressure;
        return this;
    }

    /**
     * Maps the DBP key to this setter for Jackson.
     */
    @JsonProperty("DBP")
    public BusAnalgesicScoreEntity setDiastensPressure(final String diastensPressure) {
        this.diastensPressure = diastensPressure;
        return this;
    }

    /**
     * Maps the HR key to this setter for Jackson.
     */
    @JsonProperty("HR")
    public BusAnalgesicScoreEntity setHeartRate(final String heartRate) {
        this.heartRate = heartRate;
        return this;
    }

    /**
     * Maps the RR key to this setter for Jackson.
     */
    @JsonProperty("RR")
    public BusAnalgesicScoreEntity setBreathRate(final String breathRate) {
        this.breathRate = breathRate;
        return this;
    }

    /**
     * Maps the SpO2 key to this setter for Jackson.
     */
    @JsonProperty("SpO2")
    public BusAnalgesicScoreEntity setBloodOxygenSaturation(final String bloodOxygenSaturation) {
        this.bloodOxygenSaturation = bloodOxygenSaturation;
        return this;
    }

    /**
     * Builds the text from the getters, so a null field prints as null and a subclass that
     * overrides a getter changes the output; every field, including patient identifiers and vital
     * signs, appears.
     */
    @Override
    public String toString() {
        return "BusAnalgesicScoreEntity(id=" + this.getId() + ", patientId=" + this.getPatientId() + ", pumpCode=" + this.getPumpCode() + ", hospitalCode=" + this.getHospitalCode() + ", patientCode=" + this.getPatientCode() + ", statics=" + this.getStatics() + ", activity=" + this.getActivity() + ", calm=" + this.getCalm() + ", leftArm=" + this.getLeftArm() + ", leftLeg=" + this.getLeftLeg() + ", rightArm=" + this.getRightArm() + ", rightLeg=" + this.getRightLeg() + ", nauseaVomit=" + this.getNauseaVomit() + ", itch=" + this.getItch() + ", vertigo=" + this.getVertigo() + ", soreThroat=" + this.getSoreThroat() + ", uroschesis=" + this.getUroschesis() + ", breathDepression=" + this.getBreathDepression() + ", hoarseness=" + this.getHoarseness() + ", cognitionObstacle=" + this.getCognitionObstacle() + ", other=" + this.getOther() + ", satisfaction=" + this.getSatisfaction() + ", gmtCreate=" + this.getGmtCreate() + ", gmtModified=" + this.getGmtModified() + ", followDate=" + this.getFollowDate() + ", creator=" + this.getCreator() + ", productCode=" + this.getProductCode() + ", analgesicScoreId=" + this.getAnalgesicScoreId() + ", shrinkPressure=" + this.getShrinkPressure() + ", diastensPressure=" + this.getDiastensPressure() + ", heartRate=" + this.getHeartRate() + ", breathRate=" + this.getBreathRate() + ", bloodOxygenSaturation=" + this.getBloodOxygenSaturation() + ")";
    }

    /**
     * Two records are equal only when every field matches, id and the non-persisted
     * analgesicScoreId included, so the same row loaded twice is equal but a copy with a different
     * id or with a transfer ID set is not.
     */
    @Override
    public boolean equals(final Object o) {
        // Same reference short-cut.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without a separate
        // check.
        if (!(o instanceof BusAnalgesicScoreEntity)) return false;
        final BusAnalgesicScoreEntity other = (BusAnalgesicScoreEntity) o;
        // Asks the other object whether it accepts this class; a subclass that overrides canEqual
        // can refuse, which keeps a.equals(b) and b.equals(a) in agreement.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Null-safe comparison: two nulls count as equal, one null against a value does not,
        // otherwise Long.equals compares the numbers, so 5L equals 5L.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$patientId = this.getPatientId();
        final Object other$patientId = other.getPatientId();
        if (this$patientId == null ? other$patientId != null : !this$patientId.equals(other$patientId)) return false;
        final Object this$pumpCode = this.getPumpCode();
        final Object other$pumpCode = other.getPumpCode();
        if (this$pumpCode == null ? other$pumpCode != null : !this$pumpCode.equals(other$pumpCode)) return false;
        final Object this$hospitalCode = this.getHospitalCode();
        final Object other$hospitalCode = other.getHospitalCode();
        if (this$hospitalCode == null ? other$hospitalCode != null : !this$hospitalCode.equals(other$hospitalCode))
            return false;
        final Object this$patientCode = this.getPatientCode();
        final Object other$patientCode = other.getPatientCode();
        if (this$patientCode == null ? other$patientCode != null : !this$patientCode.equals(other$patientCode))
            return false;
        final Object this$statics = this.getStatics();
        final Object other$statics = other.getStatics();
        // Integer scores compare by value through equals, so two separately boxed 3s are equal
        // even outside the Integer cache.
        if (this$statics == null ? other$statics != null : !this$statics.equals(other$statics)) return false;
        final Object this$activity = this.getActivity();
        final Object other$activity = other.getActivity();
        if (this$activity == null ? other$activity != null : !this$activity.equals(other$activity)) return false;
        final Object this$calm = this.getCalm();
        final Object other$calm = other.getCalm();
        if (this$calm == null ? other$calm != null : !this$calm.equals(other$calm)) return false;
        final Object this$leftArm = this.getLeftArm();
        final Object other$leftArm = other.getLeftArm();
        if (this$leftArm == null ? other$leftArm != null : !this$leftArm.equals(other$leftArm)) return false;
        final Object this$leftLeg = this.getLeftLeg();
        final Object other$leftLeg = other.getLeftLeg();
        if (this$leftLeg == null ? other$leftLeg != null : !this$leftLeg.equals(other$leftLeg)) return false;
        final Object this$rightArm = this.getRightArm();
        final Object other$rightArm = other.getRightArm();
        if (this$rightArm == null ? other$rightArm != null : !this$rightArm.equals(other$rightArm)) return false;
        final Object this$rightLeg = this.getRightLeg();
        final Object other$rightLeg = other.getRightLeg();
        if (this$rightLeg == null ? other$rightLeg != null : !this$rightLeg.equals(other$rightLeg)) return false;
        final Object this$nauseaVomit = this.getNauseaVomit();
        final Object other$nauseaVomit = other.getNauseaVomit();
        if (this$nauseaVomit == null ? other$nauseaVomit != null : !this$nauseaVomit.equals(other$nauseaVomit))
            return false;
        final Object this$itch = this.getItch();
        final Object other$itch = other.getItch();
        if (this$itch == null ? other$itch != null : !this$itch.equals(other$itch)) return false;
        final Object this$vertigo = this.getVertigo();
        final Object other$vertigo = other.getVertigo();
        if (this$vertigo == null ? other$vertigo != null : !this$vertigo.equals(other$vertigo)) return false;
        final Object this$soreThroat = this.getSoreThroat();
        final Object other$soreThroat = other.getSoreThroat();
        if (this$soreThroat == null ? other$soreThroat != null : !this$soreThroat.equals(other$soreThroat))
            return false;
        final Object this$uroschesis = this.getUroschesis();
        final Object other$uroschesis = other.getUroschesis();
        if (this$uroschesis == null ? other$uroschesis != null : !this$uroschesis.equals(other$uroschesis))
            return false;
        final Object this$breathDepression = this.getBreathDepression();
        final Object other$breathDepression = other.getBreathDepression();
        if (this$breathDepression == null ? other$breathDepression != null : !this$breathDepression.equals(other$breathDepression))
            return false;
        final Object this$hoarseness = this.getHoarseness();
        final Object other$hoarseness = other.getHoarseness();
        if (this$hoarseness == null ? other$hoarseness != null : !this$hoarseness.equals(other$hoarseness))
            return false;
        final Object this$cognitionObstacle = this.getCognitionObstacle();
        final Object other$cognitionObstacle = other.getCognitionObstacle();
        if (this$cognitionObstacle == null ? other$cognitionObstacle != null : !this$cognitionObstacle.equals(other$cognitionObstacle))
            return false;
        final Object this$other = this.getOther();
        final Object other$other = other.getOther();
        // Free text is compared exactly, so "None" and "none" differ.
        if (this$other == null ? other$other != null : !this$other.equals(other$other)) return false;
        final Object this$satisfaction = this.getSatisfaction();
        final Object other$satisfaction = other.getSatisfaction();
        if (this$satisfaction == null ? other$satisfaction != null : !this$satisfaction.equals(other$satisfaction))
            return false;
        final Object this$gmtCreate = this.getGmtCreate();
        final Object other$gmtCreate = other.getGmtCreate();
        // LocalDateTime.equals compares down to the nanosecond, so times that differ only in
        // fractions of a second make records unequal.
        if (this$gmtCreate == null ? other$gmtCreate != null : !this$gmtCreate.equals(other$gmtCreate)) return false;
        final Object this$gmtModified = this.getGmtModified();
        final Object other$gmtModified = other.getGmtModified();
        if (this$gmtModified == null ? other$gmtModified != null : !this$gmtModified.equals(other$gmtModified))
            return false;
        final Object this$followDate = this.getFollowDate();
        final Object other$followDate = other.getFollowDate();
        if (this$followDate == null ? other$followDate != null : !this$followDate.equals(other$followDate))
            return false;
        final Object this$creator = this.getCreator();
        final Object other$creator = other.getCreator();
        if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) return false;
        final Object this$productCode = this.getProductCode();
        final Object other$productCode = other.getProductCode();
        if (this$productCode == null ? other$productCode != null : !this$productCode.equals(other$productCode))
            return false;
        final Object this$analgesicScoreId = this.getAnalgesicScoreId();
        final Object other$analgesicScoreId = other.getAnalgesicScoreId();
        // Included even though the column does not exist; a record read back from the table has
        // null here and so differs from the one that was saved carrying a transfer ID.
        if (this$analgesicScoreId == null ? other$analgesicScoreId != null : !this$analgesicScoreId.equals(other$analgesicScoreId))
            return false;
        final Object this$shrinkPressure = this.getShrinkPressure();
        final Object other$shrinkPressure = other.getShrinkPressure();
        // Vital signs compare as text, so "120" and "120.0" count as different values.
        if (this$shrinkPressure == null ? other$shrinkPressure != null : !this$shrinkPressure.equals(other$shrinkPressure))
            return false;
        final Object this$diastensPressure = this.getDiastensPressure();
        final Object other$diastensPressure = other.getDiastensPressure();
        if (this$diastensPressure == null ? other$diastensPressure != null : !this$diastensPressure.equals(other$diastensPressure))
            return false;
        final Object this$heartRate = this.getHeartRate();
        final Object other$heartRate = other.getHeartRate();
        if (this$heartRate == null ? other$heartRate != null : !this$heartRate.equals(other$heartRate)) return false;
        final Object this$breathRate = this.getBreathRate();
        final Object other$breathRate = other.getBreathRate();
        if (this$breathRate == null ? other$breathRate != null : !this$breathRate.equals(other$breathRate))
            return false;
        final Object this$bloodOxygenSaturation = this.getBloodOxygenSaturation();
        final Object other$bloodOxygenSaturation = other.getBloodOxygenSaturation();
        if (this$bloodOxygenSaturation == null ? other$bloodOxygenSaturation != null : !this$bloodOxygenSaturation.equals(other$bloodOxygenSaturation))
            return false;
        // Reached only when all fields matched.
        return true;
    }

    /**
     * Returns true for this class and any subclass; a subclass that adds fields can override it to
     * accept only its own type, making equals reject base instances in both directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof BusAnalgesicScoreEntity;
    }

    /**
     * Combines the same fields equals compares, so equal records get equal hashes; the fields are
     * mutable, so changing any of them after the record is placed in a HashSet or used as a
     * HashMap key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        // Multiplier applied before each field's hash is added, so field order matters: swapping
        // the values of two fields generally changes the result.
        final int PRIME = 59;
        // Start value; each following step computes result = result * 59 + fieldHash.
        int result = 1;
        final Object $id = this.getId();
        // A null field adds 43 instead of a hash. With id null the first step gives 1 * 59 + 43 =
        // 102; with id 5L it gives 1 * 59 + 5 = 64, since Long.hashCode(5) is 5.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $patientId = this.getPatientId();
        // Continuing the all-null case, the second step gives 102 * 59 + 43 = 6061. int arithmetic
        // wraps on overflow without error, which happens within a few more fields.
        result = result * PRIME + ($patientId == null ? 43 : $patientId.hashCode());
        final Object $pumpCode = this.getPumpCode();
        result = result * PRIME + ($pumpCode == null ? 43 : $pumpCode.hashCode());
        final Object $hospitalCode = this.getHospitalCode();
        result = result * PRIME + ($hospitalCode == null ? 43 : $hospitalCode.hashCode());
        final Object $patientCode = this.getPatientCode();
        result = result * PRIME + ($patientCode == null ? 43 : $patientCode.hashCode());
        final Object $statics = this.getStatics();
        result = result * PRIME + ($statics == null ? 43 : $statics.hashCode());
        final Object $activity = this.getActivity();
        result = result * PRIME + ($activity == null ? 43 : $activity.hashCode());
        final Object $calm = this.getCalm();
        result = result * PRIME + ($calm == null ? 43 : $calm.hashCode());
        final Object $leftArm = this.getLeftArm();
        result = result * PRIME + ($leftArm == null ? 43 : $leftArm.hashCode());
        final Object $leftLeg = this.getLeftLeg();
        result = result * PRIME + ($leftLeg == null ? 43 : $leftLeg.hashCode());
        final Object $rightArm = this.getRightArm();
        result = result * PRIME + ($rightArm == null ? 43 : $rightArm.hashCode());
        final Object $rightLeg = this.getRightLeg();
        result = result * PRIME + ($rightLeg == null ? 43 : $rightLeg.hashCode());
        final Object $nauseaVomit = this.getNauseaVomit();
        result = result * PRIME + ($nauseaVomit == null ? 43 : $nauseaVomit.hashCode());
        final Object $itch = this.getItch();
        result = result * PRIME + ($itch == null ? 43 : $itch.hashCode());
        final Object $vertigo = this.getVertigo();
        result = result * PRIME + ($vertigo == null ? 43 : $vertigo.hashCode());
        final Object $soreThroat = this.getSoreThroat();
        result = result * PRIME + ($soreThroat == null ? 43 : $soreThroat.hashCode());
        final Object $uroschesis = this.getUroschesis();
        result = result * PRIME + ($uroschesis == null ? 43 : $uroschesis.hashCode());
        final Object $breathDepression = this.getBreathDepression();
        result = result * PRIME + ($breathDepression == null ? 43 : $breathDepression.hashCode());
        final Object $hoarseness = this.getHoarseness();
        result = result * PRIME + ($hoarseness == null ? 43 : $hoarseness.hashCode());
        final Object $cognitionObstacle = this.getCognitionObstacle();
        result = result * PRIME + ($cognitionObstacle == null ? 43 : $cognitionObstacle.hashCode());
        final Object $other = this.getOther();
        result = result * PRIME + ($other == null ? 43 : $other.hashCode());
        final Object $satisfaction = this.getSatisfaction();
        result = result * PRIME + ($satisfaction == null ? 43 : $satisfaction.hashCode());
        final Object $gmtCreate = this.getGmtCreate();
        result = result * PRIME + ($gmtCreate == null ? 43 : $gmtCreate.hashCode());
        final Object $gmtModified = this.getGmtModified();
        result = result * PRIME + ($gmtModified == null ? 43 : $gmtModified.hashCode());
        final Object $followDate = this.getFollowDate();
        result = result * PRIME + ($followDate == null ? 43 : $followDate.hashCode());
        final Object $creator = this.getCreator();
        result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
        final Object $productCode = this.getProductCode();
        result = result * PRIME + ($productCode == null ? 43 : $productCode.hashCode());
        final Object $analgesicScoreId = this.getAnalgesicScoreId();
        result = result * PRIME + ($analgesicScoreId == null ? 43 : $analgesicScoreId.hashCode());
        final Object $shrinkPressure = this.getShrinkPressure();
        // String fields use String.hashCode, so the texts "120" and "120.0" hash differently,
        // consistent with equals.
        result = result * PRIME + ($shrinkPressure == null ? 43 : $shrinkPressure.hashCode());
        final Object $diastensPressure = this.getDiastensPressure();
        result = result * PRIME + ($diastensPressure == null ? 43 : $diastensPressure.hashCode());
        final Object $heartRate = this.getHeartRate();
        result = result * PRIME + ($heartRate == null ? 43 : $heartRate.hashCode());
        final Object $breathRate = this.getBreathRate();
        result = result * PRIME + ($breathRate == null ? 43 : $breathRate.hashCode());
        final Object $bloodOxygenSaturation = this.getBloodOxygenSaturation();
        result = result * PRIME + ($bloodOxygenSaturation == null ? 43 : $bloodOxygenSaturation.hashCode());
        // Returns the wrapped 32-bit value after all fields; an entity with every field null
        // always yields the same number.
        return result;
    }
}
