package edu.dalremex.common.querysuite.security.utility;

import edu.dalremex.common.beans.SessionDataBean;

/**
 * Implementations check view access per attribute, using only the session, entity class name and
 * attribute name.
 */
public interface IValidator
{
    /**
     * @param sessionDataBean SessionDataBean
     * @param className Class Name of Entity
     * @param attributeName Attribute name
     * @return true if logged in user has privilege to view the attribute
     */
    boolean hasPrivilegeToView(SessionDataBean sessionDataBean, String className,
            String attributeName);

}
