/*
 * Medical records grouped by one hospital stay: inHospitalDate labels the group, and
 * recordContents lists its documents, each a nested RecordContent with an id, a name and a
 * MapEntity classification. The array stays null unless the reply sets it, so check it before
 * iterating.
 */
package com.dravovan.norratix.patient.http.Entity;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.Entity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.MapEntity;

/** 病历（按住院分组） */
public class NewMedicalRecordEntity extends Entity {
    /** 住院日期 */
    private String inHospitalDate;
    /** 病历内容 */
    private RecordContent[] recordContents;

    public String getInHospitalDate() {
        return inHospitalDate;
    }

    public RecordContent[] getRecordContents() {
        return recordContents;
    }

    /** 病历内容 */
    public static class RecordContent extends Entity {
        private String id;
        private String name;
        /** 病历分类 */
        private MapEntity classification;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public MapEntity getClassification() {
            return classification;
        }
    }
}
