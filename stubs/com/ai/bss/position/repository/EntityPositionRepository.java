// Stand-in for the outside library com.ai.bss.position, which no registry serves.
package com.ai.bss.position.repository;

import com.ai.bss.position.model.EntityPosition;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface EntityPositionRepository extends JpaRepository<EntityPosition, Long> {
    void deleteByEntityIdIn(List<String> entityIdList);
}
