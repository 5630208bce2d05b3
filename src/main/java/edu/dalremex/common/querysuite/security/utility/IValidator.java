/*
 * Declares two boolean checks of whether the user of a given session may view an object or global
 * participants.
 */
package edu.dalremex.common.querysuite.security.utility;

import edu.dalremex.common.beans.SessionDataBean;

public interface IValidator
{
	public boolean hasPrivilegeToView(SessionDataBean sessionDataBean,
			String objectType, String objectId);

	public boolean hasPrivilegeToViewGlobalParticipant(
			SessionDataBean sessionDataBean);
}
