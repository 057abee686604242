/*
 * Holds the parts of a paginated SQL query for subclasses, which build a page query and a count
 * query from them through buildQuery and buildCountQuery. The three expression lists are final,
 * and their getters return the lists themselves, so callers fill them in place rather than through
 * setters.
 */
package hu.renrivan.paginationfx.sql;

import java.util.ArrayList;
import java.util.List;

/**
 * An abstract SQL data source that holds the parts of a paginated query.
 */
public abstract class AbstractSQLDataSource<SE, FE, WE, OE, Q, MT> {

    private final List<SE> selectExpressions = new ArrayList<SE>();
    private final List<WE> whereExpressions = new ArrayList<WE>();
    private final List<OE> orderExpressions = new ArrayList<OE>();
    private FE fromExpression;
    /**
     * Both the window size and the offset are 0 until set.
     */
    private long maxResults;
    private long offset;

    /**
     * The result depends on whatever the fields hold at call time, so set them all before
     * building.
     */
    protected abstract Q buildQuery();

    protected abstract Q buildCountQuery();

    public List<SE> getSelectExpressions() {
        return selectExpressions;
    }

    public List<WE> getWhereExpressions() {
        return whereExpressions;
    }

    public List<OE> getOrderExpressions() {
        return orderExpressions;
    }

    public FE getFromExpression() {
        return fromExpression;
    }

    public void setFromExpression(final FE fromExpression) {
        this.fromExpression = fromExpression;
    }

    public long getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(final long maxResults) {
        this.maxResults = maxResults;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(final long offset) {
        this.offset = offset;
    }

}
