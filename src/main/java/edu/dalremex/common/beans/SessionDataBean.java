package edu.dalremex.common.beans;

/**
 * The logged-in user's session, as IValidator is handed it.
 */
public class SessionDataBean
{
}
