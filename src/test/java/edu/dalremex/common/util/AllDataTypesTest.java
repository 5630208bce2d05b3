/*
 * Checks AllDataTypes as a compound enum over the numeric and date types. It covers what its main
 * prints, lookup by primitive name, identity across serialization, and the primitive values it
 * wraps, all in declaration order.
 */
package edu.dalremex.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class AllDataTypesTest
{
  @Test
  public void mainPrintsTheFourValuesInDeclarationOrder()
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    // Output is captured and System.out is restored in the finally block, so a failing main does
    // not leave the real stream replaced.
    System.setOut(new PrintStream(out, true));
    try {AllDataTypes.main(new String[0]);} finally {System.setOut(old);}
    // The \R pattern accepts any line ending, and trim drops the trailing one so exactly four
    // lines remain.
    String[] lines = out.toString().trim().split("\\R");
    assertEquals(4, lines.length);
    String[] names = {"Integer", "Float", "Date", "Timestamp"};
    for (int i = 0; i < 4; i++)
      assertEquals(names[i] + " 5 class edu.dalremex.common.util.AllDataTypes class edu.dalremex.common.util.AllDataTypes", lines[i]);
  }

  @Test
  public void valueOfFindsByPrimitiveNameAndRejectsUnknownAndNull()
  {
    // Lookup takes the primitive name Date, not the constant name CDate; unknown or lower-case
    // names fail with the message shown.
    assertSame(AllDataTypes.CDate, AllDataTypes.valueOf("Date"));
    assertEquals(3, AllDataTypes.valueOf("Timestamp").ordinal());
    try {AllDataTypes.valueOf("cinteger"); fail();}
    catch (IllegalArgumentException e) {assertEquals("no compound enum AllDataTypes.cinteger", e.getMessage());}
    try {AllDataTypes.valueOf(null); fail();}
    catch (NullPointerException e) {assertEquals("name is null.", e.getMessage());}
  }

  @Test
  public void serializedValueReadsBackAsTheSameInstance() throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {out.writeObject(AllDataTypes.CFloat);}
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())))
    {
      // assertSame rather than assertEquals: reading the bytes back must yield the existing
      // constant, not a new instance.
      assertSame(AllDataTypes.CFloat, in.readObject());
    }
  }

  @Test
  public void primitiveValuesInDeclarationOrder()
  {
    assertArrayEquals(new IDataType[] {NumericTypes.Integer, NumericTypes.Float, DateTypes.Date, DateTypes.Timestamp},
        AllDataTypes.primitiveValues());
  }
}
