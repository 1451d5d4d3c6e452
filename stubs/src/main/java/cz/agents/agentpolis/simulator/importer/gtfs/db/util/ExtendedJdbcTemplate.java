/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simulator.importer.gtfs.db.util;

import javax.sql.DataSource;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Runs a query and hands back all its rows. */
public class ExtendedJdbcTemplate {
    private final DataSource dataSource;

    public ExtendedJdbcTemplate(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public List<Row> queryForRows(String sql) throws SQLException {
        List<Row> rows = new ArrayList<>();
        try (Connection c = dataSource.getConnection(); Statement s = c.createStatement();
                ResultSet rs = s.executeQuery(sql)) {
            ResultSetMetaData meta = rs.getMetaData();
            while (rs.next()) {
                Map<String, Object> items = new HashMap<>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    Object value = rs.getObject(i);
                    boolean date = value instanceof Date || value instanceof LocalDate;
                    items.put(meta.getColumnLabel(i).toLowerCase(), date ? value.toString() : value);
                }
                rows.add(new Row(items));
            }
        }
        return rows;
    }
}
