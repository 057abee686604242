/*
 * Tests the QueryDSL JDBC data source against an in-memory H2 table of five rows. Before each
 * test, setUp makes the source select NAME from T where ID is not 3, ordered by ID descending, in
 * a window of 2 rows after an offset of 1. Each test builds a query, binds a clone of it to the
 * connection and fetches.
 */
package hu.renrivan.paginationfx.sql;

import static org.junit.Assert.*;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.*;
import java.sql.*;
import org.junit.*;

public class AbstractQDSLJDBCDataSourceTest {

    private final NumberPath<Integer> id = Expressions.numberPath(Integer.class, "ID");
    private final AbstractQDSLJDBCDataSource<Object> source = new AbstractQDSLJDBCDataSource<Object>() {};
    private Connection connection;

    @Before
    public void setUp() throws SQLException {
        // An unnamed H2 memory database belongs to this one connection, so each test starts with a
        // new table.
        connection = DriverManager.getConnection("jdbc:h2:mem:");
        connection.createStatement().execute("create table T(ID int, NAME varchar);"
                + "insert into T values (1,'a'),(2,'b'),(3,'c'),(4,'d'),(5,'e')");
        source.getSelectExpressions().add(Expressions.stringPath("NAME"));
        source.setFromExpression(Expressions.path(Object.class, "T"));
        source.getWhereExpressions().add(id.ne(3));
        source.getOrderExpressions().add(id.desc());
        source.setMaxResults(2);
        source.setOffset(1);
    }

    @Test
    public void pageQueryReturnsTheWindowInOrder() {
        // Without ID 3 and in descending order the rows are e, d, b, a; offset 1 skips e and the
        // limit of 2 keeps d and b.
        assertEquals(java.util.Arrays.asList("d", "b"), source.buildQuery().clone(connection).fetch());
    }

    @Test
    public void severalSelectExpressionsGiveTuples() {
        source.getSelectExpressions().add(id);
        // With two select expressions each row comes back as a Tuple; the first row in the window
        // has ID 4.
        assertEquals(4, (int) ((Tuple) source.buildQuery().clone(connection).fetchFirst()).get(id));
    }

    @Test
    public void countQueryCountsEveryMatchingRow() {
        // All of IDs 1, 2, 4 and 5 are counted even though maxResults is 2, so the count ignores
        // the window.
        assertEquals(4, (long) source.buildCountQuery().clone(connection).fetchOne());
    }

    @Test
    public void sqlTemplatesPickTheDialect() {
        source.setSqlTemplates(new com.querydsl.sql.H2Templates(true));
        // With H2Templates(true) identifiers are quoted, so the table name shows up as "T" in the
        // generated SQL.
        assertTrue(source.buildCountQuery().getSQL().getSQL().contains("\"T\""));
    }

    @Test(expected = IllegalStateException.class)
    public void missingFromExpressionThrows() {
        source.setFromExpression(null);
        source.buildCountQuery();
    }
}
