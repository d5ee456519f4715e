/*
 * Spring Data JPA repository for resource tool types, adding one derived lookup of the types whose
 * bind flag equals the given string.
 */
package com.ai.bss.work.tool.repository;

import com.ai.bss.work.tool.model.ResourceToolType;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ResourceToolTypeRepository extends JpaRepository<ResourceToolType, Serializable> {
    List<ResourceToolType> findByIsAllowBindTerminal(String isAllowBindTerminal);
}
