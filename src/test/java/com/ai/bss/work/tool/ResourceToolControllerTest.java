/*
 * Each test starts from empty tables that hold only two tool types: PUMP, which may be bound to a
 * terminal, and LADDER, which may not. Rows are made either through createTool, which goes through
 * the endpoint and so also gets a map area, or straight through a repository. The repository route
 * skips the services and lets a test store inactive or area-less rows. Each test then posts to one
 * endpoint and checks both the JSON answer and what the repositories hold afterwards.
 */
package com.ai.bss.work.tool;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.empty;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ai.bss.position.model.EntityPosition;
import com.ai.bss.position.model.MapArea;
import com.ai.bss.position.repository.EntityPositionRepository;
import com.ai.bss.position.repository.MapAreaRepository;
import com.ai.bss.work.tool.model.ResourceTool;
import com.ai.bss.work.tool.model.ResourceToolTerminalRel;
import com.ai.bss.work.tool.model.ResourceToolType;
import com.ai.bss.work.tool.model.WorkToolResponseCode;
import com.ai.bss.work.tool.repository.ResourceToolRepository;
import com.ai.bss.work.tool.repository.ResourceToolTerminalRelRepository;
import com.ai.bss.work.tool.repository.ResourceToolTypeRepository;
import com.jayway.jsonpath.JsonPath;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Runs every operation over HTTP against the MariaDB that start-db.sh starts, in a database of its own.
 * Bodies are written with single quotes, which call() turns into double quotes.
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:mariadb://127.0.0.1:3307/worktool_test?createDatabaseIfNotExist=true")
@AutoConfigureMockMvc
class ResourceToolControllerTest {
    @Autowired
    MockMvc mockMvc;
    @Autowired
    ResourceToolRepository toolRepository;
    @Autowired
    ResourceToolTypeRepository typeRepository;
    @Autowired
    ResourceToolTerminalRelRepository relRepository;
    /**
     * The position library's repositories, read only to check the side effects that tool writes
     * have on map areas and positions.
     */
    @Autowired
    MapAreaRepository mapAreaRepository;
    @Autowired
    EntityPositionRepository positionRepository;

    /**
     * deleteAllInBatch issues one bulk delete per table without loading entities. Types are
     * cleared and added again, so every test sees exactly PUMP and LADDER, which the type-listing
     * tests rely on.
     */
    @BeforeEach
    void cleanAndAddToolTypes() {
        toolRepository.deleteAllInBatch();
        relRepository.deleteAllInBatch();
        mapAreaRepository.deleteAllInBatch();
        positionRepository.deleteAllInBatch();
        typeRepository.deleteAllInBatch();
        typeRepository.save(type("PUMP", "1"));
        typeRepository.save(type("LADDER", "0"));
    }

    /**
     * Every single quote becomes a double quote, so a value written in a test body cannot contain
     * an apostrophe.
     */
    private ResultActions call(String operation, String body) throws Exception {
        return mockMvc.perform(post("/resourceTool/" + operation).contentType(MediaType.APPLICATION_JSON)
                .content(body.replace('\'', '"')));
    }

    /**
     * Creates through the endpoint rather than the repository, so the service also makes the
     * tool's map area.
     */
    private String createTool(String code, String name, String type, String workOrgId, String radius) throws Exception {
        // A null radius reaches %s as null and prints as a bare null, giving "radius":null. A
        // radius of "20" is wrapped in quotes first, giving "radius":"20".
        String body = String.format("{'data':{'resourceToolCode':'%s','resourceToolName':'%s','resourceToolType':'%s','workOrgId':'%s','radius':%s}}",
                code, name, type, workOrgId, radius == null ? null : "'" + radius + "'");
        String response = call("createWorkTool", body).andReturn().getResponse().getContentAsString();
        // JsonPath yields a number for the generated id; it is turned into text because relations,
        // areas and positions refer to tools by text id.
        return JsonPath.read(response, "$.data.resourceToolId").toString();
    }

    private static ResourceToolType type(String code, String isAllowBindTerminal) {
        ResourceToolType type = new ResourceToolType();
        type.setResourceToolType(code);
        type.setIsAllowBindTerminal(isAllowBindTerminal);
        return type;
    }

    /**
     * Saved directly, so a test can store an inactive relation ("0") that the endpoint would not
     * create.
     */
    private ResourceToolTerminalRel rel(String toolId, String terminalId, String dataStatus) {
        ResourceToolTerminalRel rel = new ResourceToolTerminalRel();
        rel.setResourceToolId(toolId);
        rel.setTerminalId(terminalId);
        rel.setDataStatus(dataStatus);
        return relRepository.save(rel);
    }

    /**
     * Asserts exactly one area, so a create, modify or sync that added a second area for the same
     * tool fails here.
     */
    private MapArea onlyArea(String toolId) {
        List<MapArea> areas = mapAreaRepository.findByCoreEntityId(toolId);
        assertEquals(1, areas.size());
        return areas.get(0);
    }

    @Test
    void createWorkToolStoresToolWithRadiusMapArea() throws Exception {
        // No radius is sent for the pump, so its area is expected to carry the default "50". The
        // ladder's area keeps the radius "20" that was sent.
        String pump = createTool("P-1", "Pump", "PUMP", "12", null);
        String ladder = createTool("L-1", "Ladder", "LADDER", "12", "20");

        assertTrue(toolRepository.existsById(Long.valueOf(pump)));
        MapArea area = onlyArea(pump);
        assertEquals("50", area.getRadius());
        assertEquals("RAD", area.getMapType());
        assertEquals("PUMP", area.getBusinessType());
        assertEquals("20", onlyArea(ladder).getRadius());
    }

    @Test
    void modifyWorkToolSavesToolAndUpdatesItsMapArea() throws Exception {
        String id = createTool("P-1", "Pump", "PUMP", "12", null);

        // The body sends no code or workOrgId. onlyArea then proves that the radius and name
        // change updated the existing area rather than adding one.
        call("modifyWorkTool", "{'data':{'resourceToolId':" + id + ",'resourceToolName':'Pump 2','resourceToolType':'PUMP','radius':'30'}}")
                .andExpect(jsonPath("$.data.resourceToolName").value("Pump 2"));

        assertEquals("Pump 2", toolRepository.findById(Long.valueOf(id)).get().getResourceToolName());
        MapArea area = onlyArea(id);
        assertEquals("30", area.getRadius());
        assertEquals("Pump 2", area.getMapAreaName());
    }

    @Test
    void modifyWorkToolRefusesIdZero() throws Exception {
        call("modifyWorkTool", "{'data':{'resourceToolId':0,'resourceToolName':'Pump'}}")
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.code").value(WorkToolResponseCode.ResourceToolIdMustAvaliable.getCode()))
                .andExpect(jsonPath("$.message").value(WorkToolResponseCode.ResourceToolIdMustAvaliable.getMessage()));
        // The tables were emptied before the test, so a count of 0 shows the refused request
        // stored nothing.
        assertEquals(0, toolRepository.count());
    }

    @Test
    void deleteWorkToolRemovesToolWithRelationsMapAreaAndPositions() throws Exception {
        String deleted = createTool("P-1", "Pump", "PUMP", "12", null);
        // Both tools are bound to T1, so the relation check shows that only the deleted tool's
        // binding goes.
        String kept = createTool("P-2", "Pump", "PUMP", "12", null);
        rel(deleted, "T1", "1");
        rel(kept, "T1", "1");
        EntityPosition position = new EntityPosition();
        position.setEntityId(deleted);
        positionRepository.save(position);

        call("deleteWorkTool", "{'data':['" + deleted + "']}").andExpect(status().isOk());

        assertFalse(toolRepository.existsById(Long.valueOf(deleted)));
        assertTrue(mapAreaRepository.findByCoreEntityId(deleted).isEmpty());
        // The only position stored belongs to the deleted tool, so a count of 0 means positions
        // are removed by entity id.
        assertEquals(0, positionRepository.count());
        assertEquals(1, relRepository.count());
        assertEquals(kept, relRepository.findAll().get(0).getResourceToolId());
        // The kept tool must still have its single area.
        onlyArea(kept);
    }

    @Test
    void synMapAreaCreatesMissingAreasAndRefreshesExistingOnes() throws Exception {
        String created = createTool("P-1", "Pump", "PUMP", "12", null);
        ResourceTool tool = toolRepository.findById(Long.valueOf(created)).get();
        // The radius is changed in the repository only, so the tool's area still says "50" until
        // the sync runs.
        tool.setRadius("70");
        toolRepository.save(tool);
        // Saved without the service, so this tool has no map area before the sync. With no radius,
        // its new area is expected to get the default "50".
        ResourceTool withoutArea = new ResourceTool();
        withoutArea.setResourceToolName("Ladder");
        String stored = String.valueOf(toolRepository.save(withoutArea).getResourceToolId());

        call("synMapArea", "{'data':12}").andExpect(status().isOk());

        assertEquals("70", onlyArea(created).getRadius());
        assertEquals("50", onlyArea(stored).getRadius());
    }

    @Test
    void createWorkToolsDevRelaInsertsThenUpdatesByItsId() throws Exception {
        String response = call("createWorkToolsDevRela", "{'data':{'resourceToolId':'7','terminalId':'T1','relaType':'A'}}")
                .andReturn().getResponse().getContentAsString();
        String relId = JsonPath.read(response, "$.data.resourceToolTerminalRelId").toString();

        // Carries the id returned by the first call, so this updates that row instead of adding a
        // second relation.
        call("createWorkToolsDevRela", "{'data':{'resourceToolTerminalRelId':" + relId + ",'resourceToolId':'7','terminalId':'T1','relaType':'B'}}");

        List<ResourceToolTerminalRel> rels = relRepository.findByResourceToolIdAndTerminalId("7", "T1");
        assertEquals(1, rels.size());
        assertEquals("B", rels.get(0).getRelaType());
        // The body never sends dataStatus, so the entity's default "1" is what gets saved.
        assertEquals("1", rels.get(0).getDataStatus());
    }

    @Test
    void deleteWorkToolsDevRelaByTerminalIdRemovesThoseTerminalsRelations() throws Exception {
        rel("7", "T1", "1");
        rel("7", "T2", "1");

        // T2's relation with the same tool must survive.
        call("deleteWorkToolsDevRelaByTerminalId", "{'data':['T1']}").andExpect(status().isOk());

        assertTrue(relRepository.findByTerminalIdIn(List.of("T1")).isEmpty());
        assertEquals(1, relRepository.findByTerminalIdIn(List.of("T2")).size());
    }

    @Test
    void deleteWorkToolsDevRelaByWorkToolIdRemovesThoseToolsRelations() throws Exception {
        rel("7", "T1", "1");
        rel("8", "T1", "1");

        // Tool 8's relation to the same terminal must survive.
        call("deleteWorkToolsDevRelaByWorkToolId", "{'data':['7']}").andExpect(status().isOk());

        assertEquals(1, relRepository.count());
        assertEquals("8", relRepository.findAll().get(0).getResourceToolId());
    }

    @Test
    void queryWorkToolsDevRelaListsActiveRelationsOfGivenTerminalsOrAll() throws Exception {
        String pump = createTool("P-1", "Pump", "PUMP", "12", null);
        String ladder = createTool("L-1", "Ladder", "LADDER", "12", null);
        ResourceTool inactive = new ResourceTool();
        inactive.setDataStatus("0");
        String inactiveId = String.valueOf(toolRepository.save(inactive).getResourceToolId());
        // T1 and T2 are active bindings of active tools. T3 is an inactive binding, and the
        // inactive tool's T1 binding belongs to a tool with dataStatus "0".
        rel(pump, "T1", "1");
        rel(ladder, "T2", "1");
        rel(pump, "T3", "0");
        rel(inactiveId, "T1", "1");

        // Of T1 and T3, only the pump's T1 row counts. T3 is dropped for its relation status, and
        // the inactive tool's T1 row is dropped for the tool's status, so the total is 1.
        call("queryWorkToolsDevRela", "{'data':{'deviceIdList':['T1','T3']}}")
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.list[0].resourceToolId").value(pump))
                .andExpect(jsonPath("$.data.list[0].resourceToolName").value("Pump"));
        // With no deviceIdList, every active binding of an active tool is listed, so the total is
        // 2: T1 and T2.
        call("queryWorkToolsDevRela", "{'data':{}}")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.list[*].terminalId", containsInAnyOrder("T1", "T2")));
    }

    @Test
    void queryResourceToolByTerminalIdListsBoundToolsAndNothingForEmptyId() throws Exception {
        String pump = createTool("P-1", "Pump", "PUMP", "12", null);
        createTool("P-2", "Pump", "PUMP", "12", null);
        rel(pump, "T1", "1");

        call("queryResourceToolByTerminalId", "{'data':'T1'}")
                .andExpect(jsonPath("$.data[*].resourceToolId", contains(Integer.valueOf(pump))))
                .andExpect(jsonPath("$.data[0].terminalId").value("T1"));
        // An empty id matches nothing, even though P-2 exists.
        call("queryResourceToolByTerminalId", "{'data':''}").andExpect(jsonPath("$.data", empty()));
    }

    @Test
    void queryWorkToolByConditionsFiltersAndPages() throws Exception {
        createTool("P-1", "Big pump", "PUMP", "12", null);
        createTool("P-2", "Small pump", "PUMP", "13", null);
        createTool("L-1", "Ladder", "LADDER", "12", null);
        ResourceTool inactive = new ResourceTool();
        inactive.setResourceToolType("PUMP");
        inactive.setDataStatus("0");
        // A stored inactive PUMP, which every query below must leave out.
        toolRepository.save(inactive);

        // A workOrgId of "0" and a blank type filter nothing, so all three active tools come back.
        // The expected order is the reverse of creation: L-1, P-2, P-1.
        call("queryWorkToolByConditions", "{'data':{'workOrgId':'0','resourceToolType':' '},'pageSize':10}")
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.list[*].resourceToolCode", contains("L-1", "P-2", "P-1")));
        // Plain keys match exactly, so only P-1 satisfies all four.
        call("queryWorkToolByConditions", "{'data':{'workOrgId':'12','resourceToolType':'PUMP','resourceToolName':'Big pump','resourceToolCode':'P-1'}}")
                .andExpect(jsonPath("$.data.list[*].resourceToolCode", contains("P-1")));
        // The AsLike keys match substrings: "pump" keeps Big pump and Small pump, and "-2" leaves
        // P-2.
        call("queryWorkToolByConditions", "{'data':{'resourceToolNameAsLike':'pump','resourceToolCodeAsLike':'-2'}}")
                .andExpect(jsonPath("$.data.list[*].resourceToolCode", contains("P-2")));
        // With a page size of 2, page 2 skips the first two rows, L-1 and P-2, and leaves P-1,
        // while the total still counts all 3.
        call("queryWorkToolByConditions", "{'data':{},'pageNumber':2,'pageSize':2}")
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.list[*].resourceToolCode", contains("P-1")));
    }

    @Test
    void queryWorkToolByOrgAndBindFlagMatchesOrgFlagAndNameSubstring() throws Exception {
        createTool("P-1", "Big pump", "PUMP", "12", null);
        createTool("P-2", "Small pump", "PUMP", "12", null);
        createTool("P-3", "Pump", "PUMP", "13", null);
        createTool("L-1", "Ladder", "LADDER", "12", null);

        // PUMP has the bind flag "1", so org 12 gives P-1 and P-2. P-3 is dropped for its org, and
        // L-1 because LADDER's flag is "0".
        call("queryWorkToolByOrgAndBindFlag", "{'data':{'workOrgId':'12','isAllowBindTerminal':'1'}}")
                .andExpect(jsonPath("$.data.list[*].resourceToolCode", containsInAnyOrder("P-1", "P-2")));
        // "Big" is matched as part of the name and keeps only Big pump.
        call("queryWorkToolByOrgAndBindFlag", "{'data':{'workOrgId':'12','isAllowBindTerminal':'1','resourceToolName':'Big'}}")
                .andExpect(jsonPath("$.data.list[*].resourceToolCode", contains("P-1")));
    }

    @Test
    void loadAllResourceToolTypeListsEveryType() throws Exception {
        // An empty body leaves data null, and both seeded types are still expected.
        call("loadAllResourceToolType", "{}")
                .andExpect(jsonPath("$.data[*].resourceToolType", containsInAnyOrder("PUMP", "LADDER")));
    }

    @Test
    void loadResourceToolTypeByIsAllowBindTerminalFiltersByFlag() throws Exception {
        // Only PUMP was seeded with the flag "1".
        call("loadResourceToolTypeByIsAllowBindTerminal", "{'data':'1'}")
                .andExpect(jsonPath("$.data[*].resourceToolType", contains("PUMP")))
                .andExpect(jsonPath("$.data[0].isAllowBindTerminal").value("1"));
    }
}
