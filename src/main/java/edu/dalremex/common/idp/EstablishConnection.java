package edu.dalremex.common.idp;

import edu.dalremex.common.idp.exceptions.DBException;
import edu.dalremex.common.idp.objects.ApplicationProperties;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens a JDBC connection for an application's database and runs queries on it.
 */
public class EstablishConnection
{

    private Connection connection = null;

    /**
     * Create connection
     * @param property application properties holding driver class, user name and password
     * @param url connection URL of the database
     * @throws DBException  throws the exception
     */
    public void createConnection(ApplicationProperties property, String url) throws DBException
    {
        try
        {

            // The driver class name is read from the driverURL property; loading it registers the
            // driver with DriverManager before the URL is resolved.
            Class.forName(property.getDriverURL());
            // url is used as the full JDBC URL, not a bare database name. A second call
            // replaces the field without closing the earlier connection.
            connection = DriverManager.getConnection(url, property.getUserName(), property
                    .getPassword());
            // Changes stand only once closeAndCommit or closeAndCommitConnection commits them.
            connection.setAutoCommit(false);

        }
        catch (SQLException e)
        {
            e.printStackTrace();
            // Both failures are wrapped in DBException so callers handle one type; the cause text
            // is appended to the message.
            throw new DBException("Connot Establish the Connection" + e);
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
            throw new DBException("Cannot Establish the Connection" + e);
        }
    }

    /**
     * This method will commit and close the database connection
     *
     */

    public void closeAndCommitConnection() throws DBException
    {
        try
        {
            // Nothing is committed when no connection was opened, so the caller's error stands.
            if (connection != null)
            {
                connection.commit();
                connection.close();
            }
        }
        catch (SQLException e)
        {
            throw new DBException("Cannot Establish the Connection" + e);
        }
    }

    /**
     * This method will roll back the changes not yet committed
     */
    public void rollbackConnection() throws DBException
    {
        try
        {
            if (connection != null)
            {
                connection.rollback();
            }
        }
        catch (SQLException e)
        {
            throw new DBException("Cannot Establish the Connection" + e);
        }
    }

    /**
     * This method will close the database connection
     */
    public void closeConnection() throws DBException
    {
        try
        {
            // A closed connection is never reopened here; createConnection must be called again
            // before further queries.
            connection.close();

        }
        catch (SQLException e)
        {
            throw new DBException("Cannot Establish the Connection" + e);
        }
    }

    /**
     * Runs the query and afterwards commits and closes the connection.
     * @param query the query to execute
     * @return all rows, each as a list of column values
     * @throws DBException throws the exception
     */
    public List executeQueries(String query) throws DBException
    {
        Statement statement = null;
        ResultSet resultSet = null;
        List rows = new ArrayList();
        try
        {
            // Every query runs on the one shared connection, so this instance must not be used by
            // more than one thread at a time.
            statement = connection.createStatement();
            resultSet = statement.executeQuery(query);
            // The check ignores case, so a query written as "SELECT" yields its rows too.
            if (query.toLowerCase().contains("select"))
            {
                while (resultSet.next())
                {
                    // The column count is read again for every row although it is the same for the
                    // whole result.
                    int columnCount = resultSet.getMetaData().getColumnCount();
                    List element = new ArrayList();
                    for (int i = 0; i < columnCount; i++)
                    {
                        // JDBC columns are 1-based, so index i maps to column i + 1; a
                        // three-column row gives a list of three strings.
                        element.add(resultSet.getString(i + 1));
                    }
                    rows.add(element);
                }
            }

        }
        catch (SQLException e)
        {
            e.printStackTrace();
            throw new DBException(e.getMessage(), e);
        }
        finally
        {
            // This commits and closes the connection even after a failure, so the instance is
            // unusable once this method returns.
            closeAndCommit(statement, resultSet);
        }
        return rows;
    }
    
    
    /**
     * Runs the query, keeping the connection open.
     * @param query the query to execute
     * @return the column values of the first row
     * @throws DBException throws the exception
     */
    public List executeQuery(String query) throws DBException
    {
        Statement statement = null;
        ResultSet resultSet = null;
        List values = new ArrayList();
        try
        {
            statement = connection.createStatement();
            resultSet = statement.executeQuery(query);
            if (query.toLowerCase().contains("select"))
            {
                // Only the first row is read; any further rows are ignored, and no rows gives an
                // empty list.
                if(resultSet.next())
                {
                    int columnCount = resultSet.getMetaData().getColumnCount();
                  
                    for (int i = 0; i < columnCount; i++)
                    {
                        values.add(resultSet.getString(i + 1));
                    }
                   
                }
            }

        }
        catch (SQLException e)
        {
            e.printStackTrace();
            throw new DBException(e.getMessage(), e);
        }
        finally
        {
            // Only the statement and result set are closed here, so the connection stays open for
            // further calls.
            close(statement, resultSet);
        }
        return values;
    }

    /**
     *  Close the statement and result set
     * @param statement to be closed
     * @param resultSet to be closed
     * @throws DBException if closing fails
     */
    public void close(Statement statement, ResultSet resultSet) throws DBException
    {

        try
        {

            // Only what was opened is closed, so a failed createStatement or executeQuery keeps
            // its own error.
            closeOpened(statement, resultSet);

        }
        catch (Exception e)
        {

            e.printStackTrace();
            throw new DBException(e.getMessage(), e);
        }

    }
    /**
     *  Close the statement and result set and database connection too
     * @param statement to be closed
     * @param resultSet to be closed
     * @throws DBException if closing fails
     */
    public void closeAll(Statement statement, ResultSet resultSet) throws DBException
    {

        try
        {

            closeOpened(statement, resultSet);
            closeConnection();

        }
        catch (Exception e)
        {

            e.printStackTrace();
            throw new DBException(e.getMessage(), e);
        }

    }
    /**
     *  Close the statement , result set and database connection and also do the commit
     * @param statement to be closed
     * @param resultSet to be closed
     * @throws DBException if committing or closing fails
     */
    public void closeAndCommit(Statement statement, ResultSet resultSet) throws DBException
    {

        try
        {
            // The commit happens before anything is closed; once the connection is closed,
            // committing is no longer possible.
            connection.commit();
            closeOpened(statement, resultSet);
            // closeConnection throws DBException, which the broad catch wraps again into a second
            // DBException.
            closeConnection();

        }
        catch (Exception e)
        {

            e.printStackTrace();
            throw new DBException(e.getMessage(), e);
        }

    }

    private void closeOpened(Statement statement, ResultSet resultSet) throws SQLException
    {
        if (statement != null)
        {
            statement.close();
        }
        if (resultSet != null)
        {
            resultSet.close();
        }
    }

}
