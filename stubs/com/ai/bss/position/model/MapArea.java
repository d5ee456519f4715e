// Stand-in for the outside library com.ai.bss.position, which no registry serves: a map area,
// kept in the app's own database.
package com.ai.bss.position.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

@Data
@Entity
public class MapArea {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long mapAreaId;
    private Long mapAreaSetId;
    private String mapAreaName;
    private String mapType;
    private String coreEntityType;
    private String coreEntityId;
    private String businessType;
    private Double longitude;
    private Double latitude;
    private String radius;
    private String priority;
}
