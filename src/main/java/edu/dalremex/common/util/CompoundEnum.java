package edu.dalremex.common.util;

import java.io.Serializable;

/**
 * Base of an enumeration whose values each wrap a value of a primitive enumeration.
 * @param <E> the compound enumeration type.
 * @param <T> the primitive enumeration type wrapped by a compound value.
 */
public abstract class CompoundEnum<E extends CompoundEnum<E, T>, T> implements Serializable
{

  private static final long serialVersionUID = 1L;

  /**
   * The wrapped primitive value.
   */
  private final T primitiveValue;

  /**
   * Position of this value in the compound enumeration; kept when serialized.
   */
  private final int ordinal;

  /**
   * Name of this value.
   */
  private final String name;

  /**
   * @param primitiveValue the wrapped primitive value.
   * @param ordinal position of this value.
   * @param name name of this value.
   */
  protected CompoundEnum(final T primitiveValue, final int ordinal, final String name)
  {
    this.primitiveValue = primitiveValue;
    // The ordinal is stored as given. Nothing here checks that it is unique within the
    // enumeration.
    this.ordinal = ordinal;
    this.name = name;
  }

  /**
   * Enum method.
   * @return the name of this value.
   */
  public final String name() {return name;}

  /**
   * Enum method.
   * @return the position of this value.
   */
  public final int ordinal() {return ordinal;}

  /**
   * Enum method.
   * @return the compound enumeration class that declares this value.
   */
  @SuppressWarnings("unchecked")
  public final Class<E> getDeclaringClass()
  {
    // Climbs from the runtime class to the class just below CompoundEnum. A value declared as an
    // anonymous subclass of Color still reports Color, as with a built-in enum constant that has a
    // body.
    Class<?> declaringClass = getClass();
    while (declaringClass.getSuperclass() != CompoundEnum.class) declaringClass = declaringClass.getSuperclass();
    return (Class<E>) declaringClass;
  }

  /**
   * @return the name, as an enum's toString does.
   */
  @Override
  public String toString() {return name;}
}
