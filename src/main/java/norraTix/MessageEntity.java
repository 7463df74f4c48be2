/*
 * Holds one message as eight strings, one for each column of the message table. MessageEntityDao
 * fills it either through the eight-argument constructor or through the setters in place. It
 * implements Serializable, so instances can be written out with standard Java serialization.
 */
package norraTix;

import java.io.Serializable;

/**
 * Describe: 消息实体类
 */
public class MessageEntity implements Serializable{
    /**
     * Stored as an ordinary column. The DAO never uses it as a key: its getKey returns null.
     */
    private String id;
    private String m_content; //消息内容
    private String m_source;//消息来源
    private String m_type;//消息类型
    private String m_time;//消息时间
    /**
     * Kept as text, so any count arithmetic needs the caller to parse it.
     */
    private String m_readNum;//阅读数量
    private String m_hotspot; //消息热点
    /**
     * A text flag, not a boolean. Its allowed values are not enforced here.
     */
    private String m_isNew; //消息是否是最新的

    /**
     * Lets an entity be created empty and filled through the setters.
     */
    public MessageEntity() {
    }

    /**
     * Parameter order matches column offsets 0 to 7 in the DAO's readEntity, so reordering either
     * one mixes up the fields.
     */
    public MessageEntity(String id, String m_content, String m_source, String m_type, String m_time, String m_readNum, String m_hotspot, String m_isNew) {
        this.id = id;
        this.m_content = m_content;
        this.m_source = m_source;
        this.m_type = m_type;
        this.m_time = m_time;
        this.m_readNum = m_readNum;
        this.m_hotspot = m_hotspot;
        this.m_isNew = m_isNew;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getM_content() {
        return m_content;
    }

    public void setM_content(String m_content) {
        this.m_content = m_content;
    }

    public String getM_source() {
        return m_source;
    }

    public void setM_source(String m_source) {
        this.m_source = m_source;
    }

    public String getM_type() {
        return m_type;
    }

    public void setM_type(String m_type) {
        this.m_type = m_type;
    }

    public String getM_time() {
        return m_time;
    }

    public void setM_time(String m_time) {
        this.m_time = m_time;
    }

    public String getM_readNum() {
        return m_readNum;
    }

    public void setM_readNum(String m_readNum) {
        this.m_readNum = m_readNum;
    }

    public String getM_hotspot() {
        return m_hotspot;
    }

    public void setM_hotspot(String m_hotspot) {
        this.m_hotspot = m_hotspot;
    }

    public String getM_isNew() {
        return m_isNew;
    }

    public void setM_isNew(String m_isNew) {
        this.m_isNew = m_isNew;
    }
}
