/*
 * Holds a cache setting (an optional refresh time, an optional lazy-loading flag and a list of
 * XMLCDE children) and converts it to and from XML through the JAXB runtime interfaces it
 * implements. Setters and the unmarshaller set a has_ flag beside each scalar, and
 * serializeAttributes writes lazyLoading and refreshTime only when that flag is set. serializeBody
 * writes one XMLCDE element per list entry and lets each entry write its own namespaces,
 * attributes and body. The inner Unmarshaller is a state machine fed with SAX-style events: it
 * reads the two attributes first, then collects each XMLCDE child as an XMLCDEImpl, and hands
 * control back to the parent handler once anything else arrives.
 */
package edu.dalremex.common.cde.xml.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import edu.dalremex.common.cde.xml.XMLCDECacheType;
import edu.dalremex.common.cde.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import edu.dalremex.common.cde.xml.impl.runtime.UnmarshallableObject;
import edu.dalremex.common.cde.xml.impl.runtime.UnmarshallingContext;
import edu.dalremex.common.cde.xml.impl.runtime.UnmarshallingEventHandler;
import edu.dalremex.common.cde.xml.impl.runtime.Util;
import edu.dalremex.common.cde.xml.impl.runtime.ValidatableObject;
import edu.dalremex.common.cde.xml.impl.runtime.XMLSerializable;
import edu.dalremex.common.cde.xml.impl.runtime.XMLSerializer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XMLCDECacheTypeImpl implements XMLCDECacheType, JAXBObject,
		UnmarshallableObject, XMLSerializable, ValidatableObject {

	/**
	 * Records whether _RefreshTime was ever assigned, so an unset value (which reads as 0) is left
	 * out of the output rather than written as refreshTime="0".
	 */
	protected boolean has_RefreshTime;
	protected int _RefreshTime;
	/**
	 * Created lazily by _getXMLCDE, so it stays null until first accessed and the serializers
	 * treat null as an empty list.
	 */
	protected ListImpl _XMLCDE;
	/**
	 * Same role as has_RefreshTime for _LazyLoading: only a set flag causes the lazyLoading
	 * attribute to be written.
	 */
	protected boolean has_LazyLoading;
	protected boolean _LazyLoading;
	public final static Class version = (JAXBVersion.class);
	private static Grammar schemaFragment;

	private final static Class PRIMARY_INTERFACE_CLASS() {
		return (XMLCDECacheType.class);
	}

	public int getRefreshTime() {
		return _RefreshTime;
	}

	public void setRefreshTime(int value) {
		_RefreshTime = (value);
		has_RefreshTime = true;
	}

	/**
	 * Creates the backing list on first call, so getXMLCDE never returns null and callers can add
	 * to the returned list directly.
	 */
	protected ListImpl _getXMLCDE() {
		if (_XMLCDE == null) {
			_XMLCDE = new ListImpl(new ArrayList());
		}
		return _XMLCDE;
	}

	public List getXMLCDE() {
		return this._getXMLCDE();
	}

	public boolean isLazyLoading() {
		return _LazyLoading;
	}

	public void setLazyLoading(boolean value) {
		_LazyLoading = (value);
		has_LazyLoading = true;
	}

	public UnmarshallingEventHandler createUnmarshaller(
			UnmarshallingContext context) {
		return new XMLCDECacheTypeImpl.Unmarshaller(context);
	}

	/**
	 * Calls startElement, then childAsURIs, childAsAttributes and childAsBody in that order for
	 * each entry. This matches the serializer's sequence of namespace declarations, then
	 * attributes, then content. Each entry is cast to JAXBObject, so a foreign object in the list
	 * fails here with a ClassCastException.
	 */
	public void serializeBody(XMLSerializer context) throws SAXException {
		int idx_XMLCDE = 0;
		int len_XMLCDE = ((_XMLCDE == null) ? 0 : _XMLCDE.size());
		while (idx_XMLCDE != len_XMLCDE) {
			context.startElement("", "XMLCDE");
			// idx_XMLCDE2 and idx_XMLCDE3 are throwaway copies, so the namespace and attribute
			// passes read the same entry and only the body pass advances the real index. With two
			// entries, each one is written once as a complete element.
			int idx_XMLCDE2 = idx_XMLCDE;
			context.childAsURIs(
					((JAXBObject) _XMLCDE.get(idx_XMLCDE2++)), "");
			context.endNamespaceDecls();
			int idx_XMLCDE3 = idx_XMLCDE;
			context.childAsAttributes(
					((JAXBObject) _XMLCDE.get(idx_XMLCDE3++)), "");
			context.endAttributes();
			context.childAsBody(
					((JAXBObject) _XMLCDE.get(idx_XMLCDE++)), "");
			context.endElement();
		}
	}

	public void serializeAttributes(XMLSerializer context) throws SAXException {
		int idx_XMLCDE = 0;
		int len_XMLCDE = ((_XMLCDE == null) ? 0 : _XMLCDE.size());
		// Uses the flag, not the value, because false is a valid setting that must still be
		// written once it has been set explicitly.
		if (has_LazyLoading) {
			context.startAttribute("", "lazyLoading");
			try {
				context.text(DatatypeConverter
						.printBoolean(_LazyLoading), "LazyLoading");
			} catch (Exception e) {
				// Conversion failures are passed to the runtime's handler instead of propagating,
				// so one bad value does not abort the rest of serialization.
				Util.handlePrintConversionException(this, e, context);
			}
			context.endAttribute();
		}
		if (has_RefreshTime) {
			context.startAttribute("", "refreshTime");
			try {
				context.text(DatatypeConverter
						.printInt(_RefreshTime), "RefreshTime");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endAttribute();
		}
		while (idx_XMLCDE != len_XMLCDE) {
			idx_XMLCDE += 1;
		}
	}

	public void serializeURIs(XMLSerializer context) throws SAXException {
		int idx_XMLCDE = 0;
		int len_XMLCDE = ((_XMLCDE == null) ? 0 : _XMLCDE.size());
		while (idx_XMLCDE != len_XMLCDE) {
			idx_XMLCDE += 1;
		}
	}

	public Class getPrimaryInterface() {
		return (XMLCDECacheType.class);
	}

	public DocumentDeclaration createRawValidator() {
		if (schemaFragment == null) {
			schemaFragment = SchemaDeserializer
					.deserialize((""));
		}
		return new REDocumentDeclaration(schemaFragment);
	}

	public class Unmarshaller extends
			AbstractUnmarshallingEventHandlerImpl {

		public Unmarshaller(UnmarshallingContext context) {
			super(context, "----------");
		}

		/**
		 * Lets a caller resume parsing in a given state rather than at state 0; the state is
		 * assigned after the public constructor has run.
		 */
		protected Unmarshaller(UnmarshallingContext context, int startState) {
			this(context);
			state = startState;
		}

		public Object owner() {
			return (XMLCDECacheTypeImpl.this);
		}

		/**
		 * States 0 and 3 consume the lazyLoading and refreshTime attributes from the attribute
		 * stack, state 6 expects the first XMLCDE element, 7 is inside one, 8 is in the spawned
		 * child, and 9 follows a closed XMLCDE. The continue statements re-dispatch the same event
		 * in the new state, so attribute states fall through until one of them consumes the event.
		 */
		public void enterElement(String ___uri, String ___local,
				String ___qname, Attributes __atts) throws SAXException {
			while (true) {
				int attIdx;
				switch (state) {
				case 0:
					attIdx = context.getAttribute("", "lazyLoading");
					if (attIdx >= 0) {
						final String $value = context.eatAttribute(attIdx);
						this.eatText1($value);
					} else {
						// at this point, only default fixed attributes can still
						// appear.
					}
					state = 3;
					continue;
				case 3:
					attIdx = context.getAttribute("", "refreshTime");
					if (attIdx >= 0) {
						final String $value = context.eatAttribute(attIdx);
						this.eatText2($value);
					} else {
						// at this point, only default fixed attributes can still
						// appear.
					}
					state = 6;
					continue;
				case 6:
					// Names are compared with ==, so this match holds only when the runtime passes
					// interned strings.
					if (("XMLCDE" == ___local) && ("" == ___uri)) {
						// The XMLCDE element's attributes are pushed so that state 7 can look for
						// cache or lazyLoading among them. The matching popAttributes happens in
						// leaveElement at state 8.
						context.pushAttributes(__atts, false);
						state = 7;
						return;
					}
					break;
				case 7:
					// If a cache or lazyLoading attribute is still unconsumed, it is consumed
					// first and the same event is replayed to whatever handler is current
					// afterwards, not handled here.
					attIdx = context.getAttribute("", "cache");
					if (attIdx >= 0) {
						context.consumeAttribute(attIdx);
						context.getCurrentHandler().enterElement(___uri, ___local,
								___qname, __atts);
						return;
					}
					attIdx = context.getAttribute("", "lazyLoading");
					if (attIdx >= 0) {
						context.consumeAttribute(attIdx);
						context.getCurrentHandler().enterElement(___uri, ___local,
								___qname, __atts);
						return;
					}
					// A name element starts a new XMLCDEImpl child, which resumes this handler in
					// state 8 when it finishes; the child is added to the list right away.
					if (("name" == ___local) && ("" == ___uri)) {
						_getXMLCDE().add(
								(XMLCDEImpl) spawnChildFromEnterElement((XMLCDEImpl.class),
										8, ___uri, ___local, ___qname, __atts));
						return;
					}
					break;
				case 9:
					// Another XMLCDE re-enters state 7, so any number of children are collected.
					// Any other element ends this object and goes back to the parent.
					if (("XMLCDE" == ___local) && ("" == ___uri)) {
						context.pushAttributes(__atts, false);
						state = 7;
						return;
					}
					revertToParentFromEnterElement(___uri, ___local, ___qname,
							__atts);
					return;
				}
				super.enterElement(___uri, ___local, ___qname, __atts);
				return;
			}
		}

		/**
		 * Cases 0 and 3 mirror enterElement: if an element closes before attributes were
		 * processed, the attributes are read directly from the stack. For example, with only
		 * refreshTime="30" present, state 0 finds no lazyLoading, state 3 sets _RefreshTime to 30,
		 * and then state 6 hands the event to the superclass.
		 */
		public void leaveElement(String ___uri, String ___local, String ___qname)
				throws SAXException {
			while (true) {
				int attIdx;
				switch (state) {
				case 0:
					attIdx = context.getAttribute("", "lazyLoading");
					if (attIdx >= 0) {
						final String $value = context.eatAttribute(attIdx);
						this.eatText1($value);
					} else {
						// at this point, only default fixed attributes can still
						// appear.
					}
					state = 3;
					continue;
				case 3:
					attIdx = context.getAttribute("", "refreshTime");
					if (attIdx >= 0) {
						final String $value = context.eatAttribute(attIdx);
						this.eatText2($value);
					} else {
						// at this point, only default fixed attributes can still
						// appear.
					}
					state = 6;
					continue;
				case 7:
					attIdx = context.getAttribute("", "cache");
					if (attIdx >= 0) {
						context.consumeAttribute(attIdx);
						context.getCurrentHandler().leaveElement(___uri, ___local,
								___qname);
						return;
					}
					attIdx = context.getAttribute("", "lazyLoading");
					if (attIdx >= 0) {
						context.consumeAttribute(attIdx);
						context.getCurrentHandler().leaveElement(___uri, ___local,
								___qname);
						return;
					}
					break;
				case 8:
					// Closing XMLCDE undoes the pushAttributes done in enterElement, then waits in
					// state 9 for a sibling or the parent's next event.
					if (("XMLCDE" == ___local) && ("" == ___uri)) {
						context.popAttributes();
						state = 9;
						return;
					}
					break;
				case 9:
					revertToParentFromLeaveElement(___uri, ___local, ___qname);
					return;
				}
				super.leaveElement(___uri, ___local, ___qname);
				return;
			}
		}

		/**
		 * An attribute that does not match in state 0 or 3 is not an error: the state moves
		 * forward and the loop retries the same attribute in the next state.
		 */
		public void enterAttribute(String ___uri, String ___local,
				String ___qname) throws SAXException {
			while (true) {
				switch (state) {
				case 0:
					if (("lazyLoading" == ___local) && ("" == ___uri)) {
						state = 1;
						return;
					}
					state = 3;
					continue;
				case 3:
					if (("refreshTime" == ___local) && ("" == ___uri)) {
						state = 4;
						return;
					}
					state = 6;
					continue;
				case 7:
					// In state 7 the cache and lazyLoading attributes belong to the XMLCDE child,
					// so each one spawns an XMLCDEImpl in state 8 that receives the attribute.
					if (("cache" == ___local) && ("" == ___uri)) {
						_getXMLCDE().add(
								(XMLCDEImpl) spawnChildFromEnterAttribute((XMLCDEImpl.class),
										8, ___uri, ___local, ___qname));
						return;
					}
					if (("lazyLoading" == ___local) && ("" == ___uri)) {
						_getXMLCDE().add(
								(XMLCDEImpl) spawnChildFromEnterAttribute((XMLCDEImpl.class),
										8, ___uri, ___local, ___qname));
						return;
					}
					break;
				case 9:
					revertToParentFromEnterAttribute(___uri, ___local, ___qname);
					return;
				}
				super.enterAttribute(___uri, ___local, ___qname);
				return;
			}
		}

		public void leaveAttribute(String ___uri, String ___local,
				String ___qname) throws SAXException {
			while (true) {
				int attIdx;
				switch (state) {
				case 0:
					attIdx = context.getAttribute("", "lazyLoading");
					if (attIdx >= 0) {
						final String $value = context.eatAttribute(attIdx);
						this.eatText1($value);
					} else {
						// at this point, only default fixed attributes can still
						// appear.
					}
					state = 3;
					continue;
				// States 2 and 5 are reached after an attribute's value has been read in
				// handleText; closing that attribute moves on to the next attribute state.
				case 2:
					if (("lazyLoading" == ___local) && ("" == ___uri)) {
						state = 3;
						return;
					}
					break;
				case 3:
					attIdx = context.getAttribute("", "refreshTime");
					if (attIdx >= 0) {
						final String $value = context.eatAttribute(attIdx);
						this.eatText2($value);
					} else {
						// at this point, only default fixed attributes can still
						// appear.
					}
					state = 6;
					continue;
				case 5:
					if (("refreshTime" == ___local) && ("" == ___uri)) {
						state = 6;
						return;
					}
					break;
				case 7:
					attIdx = context.getAttribute("", "cache");
					if (attIdx >= 0) {
						context.consumeAttribute(attIdx);
						context.getCurrentHandler().leaveAttribute(___uri, ___local,
								___qname);
						return;
					}
					attIdx = context.getAttribute("", "lazyLoading");
					if (attIdx >= 0) {
						context.consumeAttribute(attIdx);
						context.getCurrentHandler().leaveAttribute(___uri, ___local,
								___qname);
						return;
					}
					break;
				case 9:
					revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
					return;
				}
				super.leaveAttribute(___uri, ___local, ___qname);
				return;
			}
		}

		/**
		 * States 1 and 4 are the only ones where text is an attribute value. Any state without a
		 * case ignores the text. Runtime exceptions thrown while handling text are routed to
		 * handleUnexpectedTextException instead of escaping.
		 */
		public void handleText(String value) throws SAXException {
			try {
				while (true) {
					int attIdx;
					switch (state) {
					case 0:
						attIdx = context.getAttribute("", "lazyLoading");
						if (attIdx >= 0) {
							final String $value = context.eatAttribute(attIdx);
							this.eatText1($value);
						} else {
							// at this point, only default fixed attributes can
							// still
							// appear.
						}
						state = 3;
						continue;
					case 1:
						eatText1(value);
						state = 2;
						return;
					case 3:
						attIdx = context.getAttribute("", "refreshTime");
						if (attIdx >= 0) {
							final String $value = context.eatAttribute(attIdx);
							this.eatText2($value);
						} else {
							// at this point, only default fixed attributes can
							// still
							// appear.
						}
						state = 6;
						continue;
					case 4:
						eatText2(value);
						state = 5;
						return;
					case 7:
						attIdx = context.getAttribute("", "cache");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							context.getCurrentHandler().text(value);
							return;
						}
						attIdx = context.getAttribute("", "lazyLoading");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							context.getCurrentHandler().text(value);
							return;
						}
						// Text directly inside XMLCDE, with no pending attribute, is dropped.
						return;
					case 9:
						revertToParentFromText(value);
						return;
					default:
						return;
					}
				}
			} catch (RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}

		/**
		 * Collapses whitespace before parsing, so " true " becomes true. The has_ flag is set only
		 * after a successful parse, so a value that fails to parse leaves the attribute unset and
		 * is passed to handleParseConversionException.
		 */
		private void eatText1(final String value) throws SAXException {
			try {
				_LazyLoading = DatatypeConverter
						.parseBoolean(((WhiteSpaceProcessor
								.collapse(value))));
				has_LazyLoading = true;
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		/**
		 * Works like eatText1 for integers: "  42 " collapses to "42" and sets _RefreshTime to 42.
		 * A value that fails to parse leaves has_RefreshTime unchanged.
		 */
		private void eatText2(final String value) throws SAXException {
			try {
				_RefreshTime = DatatypeConverter
						.parseInt(((WhiteSpaceProcessor
								.collapse(value))));
				has_RefreshTime = true;
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

	}

}
