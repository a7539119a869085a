/*
 * Stand-in for the app maker's own SOAP web service (which can't be had): its database, a fresh
 * in-memory H2 database per start.
 */
package webservice;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thin JDBC wrapper; all SQL takes its values as parameters. Identifiers keep the case they are
 * written in (and match in any case), so a row's keys are the column labels as the SELECT spells
 * them: write them as the app's reply keys, e.g. {@code SELECT Name, StudentID FROM students}.
 */
public class Db {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private final Connection connection;

    Db() throws SQLException {
        // the driver is called directly: DriverManager would not see it from Robolectric's class loader
        connection = new org.h2.Driver().connect("jdbc:h2:mem:webservice" + COUNT.incrementAndGet()
                + ";DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE", new Properties());
    }

    /** Runs a script of statements separated by semicolons. */
    synchronized void script(String sql) throws SQLException {
        try (Statement statement = connection.createStatement()) {
            statement.execute(sql);
        }
    }

    /** The rows as label to value, values as strings ("" for SQL NULL), in column order. */
    public synchronized List<Map<String, String>> query(String sql, Object... args) throws SQLException {
        try (PreparedStatement statement = prepare(sql, args); ResultSet rs = statement.executeQuery()) {
            ResultSetMetaData meta = rs.getMetaData();
            List<Map<String, String>> rows = new ArrayList<>();
            while (rs.next()) {
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    String value = rs.getString(i);
                    row.put(meta.getColumnLabel(i), value == null ? "" : value);
                }
                rows.add(row);
            }
            return rows;
        }
    }

    /** The first row, or null when there is none. */
    public Map<String, String> one(String sql, Object... args) throws SQLException {
        List<Map<String, String>> rows = query(sql, args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** INSERT, UPDATE, DELETE or MERGE; the number of rows changed. */
    public synchronized int update(String sql, Object... args) throws SQLException {
        try (PreparedStatement statement = prepare(sql, args)) {
            return statement.executeUpdate();
        }
    }

    /** An INSERT into a table with an identity column; the new row's id. */
    public synchronized long insert(String sql, Object... args) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            bind(statement, args);
            statement.executeUpdate();
            try (ResultSet keys = statement.getGeneratedKeys()) {
                keys.next();
                return keys.getLong(1);
            }
        }
    }

    synchronized void close() throws SQLException {
        connection.close();
    }

    private PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        bind(statement, args);
        return statement;
    }

    private static void bind(PreparedStatement statement, Object... args) throws SQLException {
        for (int i = 0; i < args.length; i++) {
            statement.setObject(i + 1, args[i]);
        }
    }
}
