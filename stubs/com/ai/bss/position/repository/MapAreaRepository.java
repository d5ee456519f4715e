// Stand-in for the outside library com.ai.bss.position, which no registry serves.
package com.ai.bss.position.repository;

import com.ai.bss.position.model.MapArea;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface MapAreaRepository extends JpaRepository<MapArea, Long> {
    List<MapArea> findByCoreEntityId(String coreEntityId);

    void deleteByCoreEntityIdIn(List<String> coreEntityIdList);
}
