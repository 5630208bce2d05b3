/*
 * Declares a contract for turning an IQuery into an SQL string, with accessors for a list of
 * OutputTreeDataNode roots and a String-keyed map of INamedTerm values.
 */
package edu.dalremex.common.querysuite.queryengine;

import edu.dalremex.common.querysuite.exceptions.MultipleRootsException;
import edu.dalremex.common.querysuite.exceptions.SqlException;
import edu.dalremex.common.querysuite.queryobject.INamedTerm;
import edu.dalremex.common.querysuite.queryobject.IQuery;
import edu.dalremex.common.querysuite.queryobject.impl.OutputTreeDataNode;

import java.util.List;
import java.util.Map;

public interface ISqlGenerator {

    /**
     * Callers must handle MultipleRootsException and SqlException, which this method may throw.
     */
    String generateSQL( IQuery query ) throws MultipleRootsException, SqlException;


    List<OutputTreeDataNode> getRootOutputTreeNodeList();

    Map<String, INamedTerm> getOutputTermsColumns();
}
