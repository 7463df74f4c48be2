/*
 * Serializable record for one reminder; every field except the Long id is stored and returned
 * exactly as given, with no parsing of time or cycle.
 */
package norraTix;

import java.io.Serializable;

/**
 * Describe: 提醒实体类
 */
public class RemindEntity implements Serializable {

    /**
     * Leaving it null before insert lets the database choose the id, which RemindEntityDao then
     * writes back here.
     */
    private Long id;
    private String remindName; //提醒名称
    private String time; //提醒时间 HH:mm
    private String cycle; //提醒周期, 逗号分隔
    private String createTime; //创建时间

    public RemindEntity() {
    }

    /**
     * Parameter order matches the remind table's columns 0 to 4 as read by
     * RemindEntityDao.readEntity.
     */
    public RemindEntity(Long id, String remindName, String time, String cycle, String createTime) {
        this.id = id;
        this.remindName = remindName;
        this.time = time;
        this.cycle = cycle;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRemindName() {
        return remindName;
    }

    public void setRemindName(String remindName) {
        this.remindName = remindName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
