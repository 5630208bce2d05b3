/*
 * Checks the string helpers the IdP sync builds its SQL from: conditional selects, quoting,
 * database-specific dates, ids and JDBC URLs, and date parsing with its error text.
 */
package edu.dalremex.common.idp.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import edu.dalremex.common.idp.objects.ApplicationProperties;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/**
 * The query building, quoting, dates and JDBC URLs the IdP sync rests on.
 */
public class UtilityTest
{
	@Test
	public void selectQueriesJoinsConditionsAndSkipsNullValues()
	{
		// Values, where-columns and operators are parallel comma lists, paired by position and
		// each value quoted, so n meets in_use with = and 3 meets no_of_tries with <.
		assertEquals("(select * from QUEUE where in_use='n' and no_of_tries<'3')",
				Utility.selectQueries("n,3", "QUEUE", "*", "in_use,no_of_tries", "=,<"));
		// A value of the text null drops its column and operator, here CITY, from the condition.
		assertEquals("(select IDENTIFIER from CATISSUE_ADDRESS where STREET='1 Main' and ZIPCODE='B3H')",
				Utility.selectQueries("1 Main,null,B3H", "CATISSUE_ADDRESS", "IDENTIFIER", "STREET,CITY,ZIPCODE", "=,=,="));
		// Two values against one column gives no condition at all, leaving the query ending in a
		// bare where.
		assertEquals("(select id from QUEUE where )", Utility.selectQueries("a,b", "QUEUE", "id", "csm_id", "="));
	}

	@Test
	public void appendSingleQuoteQuotesAndDoublesEmbeddedQuotes()
	{
		assertEquals("'O''Brien'", Utility.appendSingleQuote("O'Brien"));
		assertEquals("'plain'", Utility.appendSingleQuote("plain"));
		assertNull(Utility.appendSingleQuote(null));
	}

	@Test
	public void datesAndIdsFollowTheDatabaseType()
	{
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Oracle wraps today's date in to_date, while MySQL only quotes it.
		assertEquals("to_date('" + today + "','yyyy-MM-dd')", Utility.getDate("oracle"));
		assertEquals("'" + today + "'", Utility.getDate("mysql"));
		assertEquals("QUEUE_SEQ.nextval", Utility.getIdQuery("QUEUE_SEQ", "oracle"));
		// For MySQL the sequence name is not used; the id comes from max(IDENTIFIER)+1.
		assertEquals("select max(IDENTIFIER)+1", Utility.getIdQuery("QUEUE_SEQ", "mysql"));
		// An unknown database type gives an empty string, here and in the URL test below.
		assertEquals("", Utility.getIdQuery("QUEUE_SEQ", ""));
		assertEquals("", Utility.parseDateToString(null, "yyyy-MM-dd"));
	}

	@Test
	public void jdbcUrlFollowsTheDatabaseType()
	{
		ApplicationProperties props = new ApplicationProperties();
		props.setHost("127.0.0.1");
		props.setPort("3306");
		props.setDbName("csm");
		props.setDbType("mysql");
		assertEquals("jdbc:mysql://127.0.0.1:3306/csm", Utility.formJDBCDatabaseURL(props));
		props.setDbType("oracle");
		// The same properties object is reused and only the type changes the URL shape, with
		// Oracle's thin form ending in :csm.
		assertEquals("jdbc:oracle:thin:@127.0.0.1:3306:csm", Utility.formJDBCDatabaseURL(props));
		props.setDbType("db2");
		assertEquals("", Utility.formJDBCDatabaseURL(props));
	}

	@Test
	public void parseDateReadsTheFormatAndNamesItOnFailure() throws Exception
	{
		// Text after the date is ignored, so a full timestamp parses to midnight on that day.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2020-01-15"), Utility.parseDate("2020-01-15 00:00:00", "yyyy-MM-dd"));
		// Blank input gives null rather than an exception.
		assertNull(Utility.parseDate(" ", "yyyy-MM-dd"));
		try
		{
			Utility.parseDate("15/01/2020", "yyyy-MM-dd");
			fail();
		}
		catch (ParseException e)
		{
			assertEquals("Date '15/01/2020' is not in format of yyyy-MM-dd", e.getMessage());
		}
	}
}
