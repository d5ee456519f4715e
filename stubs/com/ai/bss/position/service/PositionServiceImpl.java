// Stand-in for the outside library com.ai.bss.position, which no registry serves: keeps map areas
// and entity positions in the app's own database.
package com.ai.bss.position.service;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.position.model.MapArea;
import com.ai.bss.position.repository.EntityPositionRepository;
import com.ai.bss.position.repository.MapAreaRepository;
import com.ai.bss.position.service.api.EntityPositionCommand;
import com.ai.bss.position.service.api.MapAreaCommand;
import com.ai.bss.position.service.api.MapAreaQuery;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class PositionServiceImpl implements MapAreaCommand, MapAreaQuery, EntityPositionCommand {
    @Autowired
    MapAreaRepository mapAreaRepository;

    @Autowired
    EntityPositionRepository entityPositionRepository;

    @Override
    public CommonResponse<MapArea> createMapArea(CommonRequest<MapArea> mapAreaRequest) {
        return CommonResponse.ok(mapAreaRepository.save(mapAreaRequest.getData()));
    }

    @Override
    public CommonResponse<Void> deleteByCoreEntityIdIn(CommonRequest<List<String>> coreEntityIdListRequest) {
        mapAreaRepository.deleteByCoreEntityIdIn(coreEntityIdListRequest.getData());
        return CommonResponse.ok(null);
    }

    @Override
    public CommonResponse<List<MapArea>> queryMapAreaByCoreEntityId(CommonRequest<?> coreEntityIdRequest) {
        return CommonResponse.ok(mapAreaRepository.findByCoreEntityId(String.valueOf(coreEntityIdRequest.getData())));
    }

    @Override
    public CommonResponse<Void> deleteByEntityIdIn(CommonRequest<List<String>> entityIdListRequest) {
        entityPositionRepository.deleteByEntityIdIn(entityIdListRequest.getData());
        return CommonResponse.ok(null);
    }
}
