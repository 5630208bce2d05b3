package edu.dalremex.common.util;

import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.List;

/**
 * Metadata data types.
 * @param <T> the primitive enumeration type wrapped by a compound value.
 */
@SuppressWarnings("unchecked")
public class AllDataTypes<T extends Enum<?> & IDataType> extends CompoundEnum<AllDataTypes<T>, T>
{

  /**
   * Changing this value makes streams written with the old value fail to deserialize.
   */
  private static final long serialVersionUID = 7794336702657368626L;

  /**
   * List of primitive values that belong to the compound enumeration.
   */
  private static final List<IDataType> primitiveValues = new ArrayList<IDataType>();

  /**
   * List of compound values that belong to the compound enumeration.
   */
  private static final List<AllDataTypes<?>> values = new ArrayList<AllDataTypes<?>>();

  /**
   * Next ordinal to use.
   */
  private static int nextOrdinal = 0;

  /**
   * Create a new compound value based upon a primitive value.
   * @param primitiveEnum the primitive value.
   */
  private AllDataTypes(final T primitiveEnum)
  {
    // Ordinals follow the declaration order of the constants below, so CInteger is 0 and
    // CTimestamp is 3; reordering them changes what serialized ordinals resolve to.
    super(primitiveEnum, nextOrdinal++, primitiveEnum.name());
    // The lists are declared before the constants so they already exist when each constant
    // registers itself here.
    primitiveValues.add(primitiveEnum); values.add(this);
  }
  
  /**
   * The compound name is the primitive name, so valueOf("Integer") returns CInteger.
   */
  public static final AllDataTypes<NumericTypes> CInteger = new AllDataTypes<NumericTypes>(NumericTypes.Integer);
  public static final AllDataTypes<NumericTypes> CFloat = new AllDataTypes<NumericTypes>(NumericTypes.Float);
  public static final AllDataTypes<DateTypes> CDate = new AllDataTypes<DateTypes>(DateTypes.Date);
  public static final AllDataTypes<DateTypes> CTimestamp = new AllDataTypes<DateTypes>(DateTypes.Timestamp);

  /**
   * Enum method.
   * @return a list of all compound enumerations.
   */
  public static AllDataTypes<?>[] values() {return values.toArray(new AllDataTypes<?>[0]);}

  /**
   * Enum method.
   * @param name name of an enum.
   * @return a compound enumeration.
   */
  public static AllDataTypes<?> valueOf(final String name)
  {
    // A null name is rejected before the search rather than matching nothing.
    if (name == null) throw new NullPointerException("name is null.");
    // The search is linear and compares names case-sensitively, so "cinteger" does not match
    // "Integer".
    for (AllDataTypes dataType : values) if (dataType.name().equals(name)) return dataType;
    throw new IllegalArgumentException("no compound enum AllDataTypes." + name);
  }

  /**
   * @return a list of all primitive enumerations.
   */
  public static IDataType[] primitiveValues() {return primitiveValues.toArray(new IDataType[0]);}

  /**
   * Serialization method.
   * @return the registered compound value with this value's ordinal.
   * @throws ObjectStreamException if there is a problem deserializing.
   */
  private Object readResolve() throws ObjectStreamException {return values.get(ordinal());}

  /**
   * @return a fixed test value.
   */
  public int x() {return 5;}

  /**
   * Prints every compound value with its declaring class and runtime class.
   */
  public static void main(String[] args)
  {
    // Each call to values() returns a fresh array copied from the registry.
    for (AllDataTypes x: AllDataTypes.values())
      System.out.println("" + x + " " + x.x() + " " + x.getDeclaringClass() + " " + x.getClass());
  }
}
