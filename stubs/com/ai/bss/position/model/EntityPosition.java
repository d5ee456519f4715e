// Stand-in for the outside library com.ai.bss.position, which no registry serves: the position of
// an entity, kept in the app's own database.
package com.ai.bss.position.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

@Data
@Entity
public class EntityPosition {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long entityPositionId;
    private String entityId;
}
