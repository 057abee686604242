/*
 * Builds QueryDSL SQL queries from the select, from, where and order expressions and paging values
 * kept by the superclass: one fetches a page of rows, the other counts every matching row. Both
 * check select and from first, and the stored templates set the SQL dialect.
 */
package hu.renrivan.paginationfx.sql;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.sql.SQLQuery;
import com.querydsl.sql.SQLTemplates;

/**
 * An abstract JDBC data source implementation that uses QueryDSL.
 */
public abstract class AbstractQDSLJDBCDataSource<MT>
        extends AbstractSQLDataSource<Expression<?>, Expression<?>, Predicate, OrderSpecifier<?>, SQLQuery<?>, MT> {

    private SQLTemplates sqlTemplates = SQLTemplates.DEFAULT;

    /**
     * An empty select list or a null from expression throws here, before any query is built.
     */
    private void checkState() {
        if (getSelectExpressions().isEmpty())
            throw new IllegalStateException("The select expression is null");
        if (getFromExpression() == null)
            throw new IllegalStateException("The from expression is null");
    }

    @Override
    protected SQLQuery<MT> buildQuery() {
        checkState();
        SQLQuery<MT> query = new SQLQuery<MT>(getSqlTemplates());
        // A single expression is cast so rows come back as MT; several are passed together as one
        // projection.
        if (getSelectExpressions().size() == 1)
            query.select((Expression<MT>) getSelectExpressions().get(0)); // unchecked!!
        else
            query.select(getSelectExpressions().toArray(new Expression[0]));
        query.from(getFromExpression());
        query.where(getWhereExpressions().toArray(new Predicate[0]));
        query.orderBy(getOrderExpressions().toArray(new OrderSpecifier[0]));
        // With max 20 and offset 40 this returns rows 41 to 60.
        query.limit(getMaxResults());
        query.offset(getOffset());
        return query;
    }

    @Override
    protected SQLQuery<Long> buildCountQuery() {
        checkState();
        SQLQuery<Long> query = new SQLQuery<Long>(getSqlTemplates());
        // Counts rows under the same from and where, with no ordering or paging, so the total
        // covers all pages.
        query.select(Expressions.asNumber(0).count());
        query.from(getFromExpression());
        query.where(getWhereExpressions().toArray(new Predicate[0]));
        return query;
    }

    public SQLTemplates getSqlTemplates() {
        return sqlTemplates;
    }

    public void setSqlTemplates(final SQLTemplates sqlTemplates) {
        this.sqlTemplates = sqlTemplates;
    }

}
