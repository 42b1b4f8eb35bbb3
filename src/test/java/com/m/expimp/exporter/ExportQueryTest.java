/*
 * Checks the query texts of versions 3 and 6 by filling their slots the way callers do, parsing
 * the result with JSqlParser, and counting the ? binds in the parsed statement. The binds helper
 * is shared by three tests, and a text that fails to parse surfaces as its exception. One test
 * sweeps every getter by reflection and gathers failures into a list, so a single run reports all
 * broken texts. The others check how fragments compose into whole statements, and which texts
 * version 6 adds, replaces or shares.
 */
package com.m.expimp.exporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.m.expimp.exporter.v3.ExportQuery3;
import com.m.expimp.exporter.v6.ExportQuery6;

import net.sf.jsqlparser.expression.JdbcParameter;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.util.TablesNamesFinder;

/**
 * Parses the texts of both versions as a caller fills them, through AbstractExportQuery.
 */
class ExportQueryTest {

    /**
     * Inline text substituted for each %s slot, so it adds no binds.
     */
    private static final String OWNERS = "'HR', 'SCOTT'";

    private final AbstractExportQuery v3 = new ExportQuery3();
    private final AbstractExportQuery v6 = new ExportQuery6();

    /**
     * Parses the text as one statement and returns how many ? binds it holds. The finder may walk
     * a joined subquery twice, so each bind is counted once.
     */
    private static int binds(String sql) throws Exception {
        Statement statement = CCJSqlParserUtil.parse(sql);
        // Keyed by object identity, so one node reached twice counts once while two distinct ?
        // nodes count twice.
        Set<JdbcParameter> found = Collections.newSetFromMap(new IdentityHashMap<>());
        // getTables walks the whole statement and calls this visit at each ? it reaches; the table
        // names it returns are discarded.
        new TablesNamesFinder<Void>() {
            @Override
            public <S> Void visit(JdbcParameter parameter, S context) {
                found.add(parameter);
                return null;
            }
        }.getTables(statement);
        return found.size();
    }

    @Test
    void everyTextParsesWithItsSlotsFilled() throws Exception {
        // These parse only once joined into another text; version 3's getSqlPSM01 is skipped as
        // well, since its statement is split over three getters.
        Set<String> pieces = Set.of("getSqlPSM02", "getSqlPSM03", "getSqlNormalIndexPartitionsCondition");
        List<String> failed = new ArrayList<>();
        for (AbstractExportQuery query : List.of(v3, v6)) {
            // The protected getters are included, and invoke reaches them because this test sits
            // in the same package.
            for (Method getter : AbstractExportQuery.class.getDeclaredMethods()) {
                String name = getter.getName();
                String text = (String) getter.invoke(query);
                if (text == null || pieces.contains(name) || (query == v3 && name.equals("getSqlPSM01"))) {
                    continue;
                }
                try {
                    // Each single-digit {n} slot is removed and each %s becomes the owner list;
                    // the bind count is ignored here, only parsing matters.
                    binds(text.replaceAll("\\{\\d\\}", "").replace("%s", OWNERS));
                } catch (Exception e) {
                    // Collected rather than thrown, so the run names every text that fails.
                    failed.add(query.getClass().getSimpleName() + "." + name + ": " + e.getMessage());
                }
            }
        }
        // Comparing to an empty list puts every collected failure in the assertion message.
        assertEquals(List.of(), failed);
    }

    @Test
    void storedProgramStatementIsWholeOnceComposed() throws Exception {
        assertEquals(2, binds(v3.getSqlPSM01() + "?" + v3.getSqlPSM02() + "?" + v3.getSqlPSM03()));
        assertEquals(2, binds(String.format(v6.getSqlPSM01(), "?", "?")));
        // The owners are inlined, so the types text holds no binds.
        assertEquals(0, binds(String.format(v6.getSqlTypes(), OWNERS, OWNERS)));
    }

    @Test
    void fragmentsAddTheirBinds() throws Exception {
        for (AbstractExportQuery query : List.of(v3, v6)) {
            // The condition's {0} gets "= ?" first, then the whole condition fills the statement's
            // {0}.
            String condition = query.getSqlNormalIndexPartitionsCondition().replace("{0}", "= ?");
            assertEquals(2, binds(query.getSqlNormalIndexPartitions().replace("{0}", condition)));
        }
        String constraints = v6.getSqlConstraint().replace("{0}", "").replace("{1}", "and c.table_name = ?")
            .replace("{2}", "").replace("{3}", "");
        assertEquals(3, binds(constraints));
    }

    @Test
    void versionSixAddsItsOwnTextsAndKeepsTheRest() {
        for (String name : List.of("getSqlCheckIntervalColumn", "getSqlTablePartitionsWithInteval",
                "getSqlTablePartitionTableWithInterval", "getSqlTypes", "getTableLobColProp",
                "getTableLobColpropExceptXMLType")) {
            // Null in version 3 and set in version 6; the name is passed as the failure message.
            assertTrue(text(v3, name) == null && text(v6, name) != null, name);
        }
        assertNotSame(v3.getSqlPSM01(), v6.getSqlPSM01());
        // Same reference, so version 6 inherits these texts unchanged from version 3.
        assertSame(v3.getSqlSynonyms(), v6.getSqlSynonyms());
        assertSame(v3.getSqlSequence(), v6.getSqlSequence());
        assertNull(v6.getSqlMaterializedViews());
    }

    private static String text(AbstractExportQuery query, String getter) {
        try {
            // A missing or renamed getter turns into an AssertionError carrying the reflective
            // cause.
            return (String) AbstractExportQuery.class.getDeclaredMethod(getter).invoke(query);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
