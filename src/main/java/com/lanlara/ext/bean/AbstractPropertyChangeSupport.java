package com.lanlara.ext.bean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p><code>AbstractPropertyChangeSupport</code> is an implementation of 
 * {@link PropertyChangeSupport} that keeps its listeners in a registry keyed 
 * by property name and fires {@link PropertyChangeEvent}s to them.</p> 
 * 
 * <p>The <code>firePropertyChangeEvent</code> methods decide whether to 
 * notify their listeners based on the Boolean value of the 
 * {@link #isPropertyChangeNotificationEnabled()} method.</p>
 *  
 * @see PropertyChangeSupport
 */
public abstract class AbstractPropertyChangeSupport implements PropertyChangeSupport {

	/**
	 * Notification starts enabled. When it is false, every fire method returns before building or
	 * delivering an event.
	 */
	private boolean propertyChangeNotificationEnabled = true;
	
	/**
	 * Each property name maps to its listeners in registration order. The unspecified name holds
	 * the listeners added without a name. Empty lists can remain after clearing.
	 */
	private transient Map<String, List<PropertyChangeListener>> propertyChangeListenerMap = null;

	/**
	 * <p>Constructs a new empty property change support.</p>
	 */
	public AbstractPropertyChangeSupport() {
		super();
		// The registry is built here rather than restored with the object's state. This class is
		// not Serializable, so a serializable subclass also starts with an empty registry and
		// notification enabled after deserialization.
		this.propertyChangeListenerMap = new HashMap<String, List<PropertyChangeListener>>();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isPropertyChangeNotificationEnabled() {
		return this.propertyChangeNotificationEnabled;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setPropertyChangeNotificationEnabled(boolean flag) {
		this.propertyChangeNotificationEnabled = flag;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean containsPropertyChangeListener(PropertyChangeListener listener) {
		// This checks only the unspecified-name list; a listener registered under a property name
		// is not found here.
		return containsPropertyChangeListener(UNSPECIFIED_PROPERTY_NAME, listener);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean containsPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		boolean contains = false;
		if (listener != null) {
			String checkedPropertyName = checkPropertyName(propertyName);
			List<PropertyChangeListener> listeners = this.propertyChangeListenerMap.get(checkedPropertyName);
			if (listeners != null) {
				contains = listeners.contains(listener);
			}
		}
		return contains;
	}

	/**
	 * {@inheritDoc}
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		if (listener == null) { 
			return; 
		}
		addPropertyChangeListener(UNSPECIFIED_PROPERTY_NAME, listener);
	}

	/**
	 * {@inheritDoc}
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		if (listener == null) { 
			return; 
		} else {
			String checkedPropertyName = checkPropertyName(propertyName);
			List<PropertyChangeListener> listeners = this.propertyChangeListenerMap.get(checkedPropertyName);
			if (listeners == null) {
				// The list for a name is created on first registration and is never removed from
				// the map afterwards.
				listeners = new ArrayList<PropertyChangeListener>(1);
				this.propertyChangeListenerMap.put(checkedPropertyName, listeners);
			}
			// Duplicates are not rejected. A listener added twice is notified twice and counted
			// twice, and one remove call drops only one copy.
			listeners.add(listener);
		}	
	}

	/**
	 * {@inheritDoc}
	 */
	public int getPropertyChangeListenerCount() {
		// This counts registrations, not distinct listeners. For example, one listener added under
		// "a" and under "b" counts as 2.
		int count = 0;
		Set<String> names = this.propertyChangeListenerMap.keySet();
		for (String name : names) {
			count += getPropertyChangeListenerCount(name);
		}
		return count;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getPropertyChangeListenerCount(String propertyName) {
		int count = 0;
		String checkedPropertyName = checkPropertyName(propertyName);		
		List<PropertyChangeListener> listeners = this.propertyChangeListenerMap.get(checkedPropertyName);
		if (listeners != null) {
			count = listeners.size();
		}
		return count;
	}

	/**
	 * {@inheritDoc}
	 */
	public PropertyChangeListener[] getPropertyChangeListeners() {
		// The result concatenates each name's list in HashMap iteration order, so order across
		// names is unspecified. A listener registered under several names appears once per
		// registration.
		List<PropertyChangeListener> listeners = new ArrayList<PropertyChangeListener>();
		Set<String> names = this.propertyChangeListenerMap.keySet();
		for (String name : names) {
			PropertyChangeListener[] array = getPropertyChangeListeners(name);
			listeners.addAll(Arrays.asList(array));
		}
		return listeners.toArray(new PropertyChangeListener[listeners.size()]);
	}

	/**
	 * {@inheritDoc}
	 */
	public PropertyChangeListener[] getPropertyChangeListeners(String propertyName) {
		String checkedPropertyName = checkPropertyName(propertyName);
		List<PropertyChangeListener> listeners = this.propertyChangeListenerMap.get(checkedPropertyName);
		// This always returns an array, possibly empty, never null.
		return (listeners == null) ? 
				new PropertyChangeListener[0] : 
				listeners.toArray(new PropertyChangeListener[listeners.size()]);
	}
 
	/**
	 * {@inheritDoc}
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		if (listener == null) { 
			return; 
		} else {
			// Only one registration is removed: the first occurrence in the first list that holds
			// the listener, in HashMap iteration order. Other copies, under the same name or under
			// other names, stay registered.
			for (List<PropertyChangeListener> listeners : this.propertyChangeListenerMap.values()) {
				if (listeners.contains(listener)) {
					listeners.remove(listener);
					break;
				}
			}
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void removePropertyChangeListeners(String propertyName) {
		String checkedPropertyName = checkPropertyName(propertyName);
		List<PropertyChangeListener> listeners = this.propertyChangeListenerMap.get(checkedPropertyName);
		if (listeners != null) {
			// The list is emptied but its key stays in the map. Afterwards, events for this name
			// fall through to the unspecified-name listeners.
			listeners.clear();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void removePropertyChangeListeners() {
		Set<String> names = this.propertyChangeListenerMap.keySet();
		// Only list contents change, never the key set, so iterating the key set here cannot throw
		// ConcurrentModificationException.
		for (String name : names) {
			removePropertyChangeListeners(name);
		}
	}

	/**
	 * <p>Fires a {@link PropertyChangeEvent} with the specified source, 
	 * property name and values.  If the {@link PropertyChangeSupport} is set 
	 * to not notify listener when a property is changed this method will 
	 * return without firing an event.</p>
	 * 
	 * @param source the <code>Object</code> source of the event.
	 * @param propertyName the <code>String</code> name of the property that 
	 *                     was changed.
	 * @param oldValue the old value of the property that was changed.
	 * @param newValue the new value of the property that was changed.
	 * 
	 * @see PropertyChangeEvent#PropertyChangeEvent(Object, String, Object, Object)
	 * @see PropertyChangeEvent#getNewValue()
	 * @see PropertyChangeEvent#getOldValue()
	 */
	protected void firePropertyChangeEvent(Object source, String propertyName, boolean oldValue, boolean newValue) {
		// The flag is checked before boxing, so no wrapper or event is allocated while
		// notification is off. The Object overload checks it again.
		if (!isPropertyChangeNotificationEnabled()) { 
			return; 
		}
		firePropertyChangeEvent(source, propertyName, Boolean.valueOf(oldValue), Boolean.valueOf(newValue));
	}

	/**
	 * <p>Fires a {@link PropertyChangeEvent} with the specified source, 
	 * property name and values.  If the {@link PropertyChangeSupport} is set 
	 * to not notify listener when a property is changed this method will 
	 * return without firing an event.</p>
	 * 
	 * @param source the <code>Object</code> source of the event.
	 * @param propertyName the <code>String</code> name of the property that 
	 *                     was changed.
	 * @param oldValue the old value of the property that was changed.
	 * @param newValue the new value of the property that was changed.
	 * 
	 * @see PropertyChangeEvent#PropertyChangeEvent(Object, String, Object, Object)
	 * @see PropertyChangeEvent#getNewValue()
	 * @see PropertyChangeEvent#getOldValue()
	 */
	protected void firePropertyChangeEvent(Object source, String propertyName, byte oldValue, byte newValue) {
		if (!isPropertyChangeNotificationEnabled()) { 
			return; 
		}
		firePropertyChangeEvent(source, propertyName, Byte.valueOf(oldValue), Byte.valueOf(newValue));
	}

	/**
	 * <p>Fires a {@link PropertyChangeEvent} with the specified source, 
	 * property name and values.  If the {@link PropertyChangeSupport} is set 
	 * to not notify listener when a property is changed this method will 
	 * return without firing an event.</p>
	 * 
	 * @param source the <code>Object</code> source of the event.
	 * @param propertyName the <code>String</code> name of the property that 
	 *                     was changed.
	 * @param oldValue the old value of the property that was changed.
	 * @param newValue the new value of the property that was changed.
	 * 
	 * @see PropertyChangeEvent#PropertyChangeEvent(Object, String, Object, Object)
	 * @see PropertyChangeEvent#getNewValue()
	 * @see PropertyChangeEvent#getOldValue()
	 */
	protected void firePropertyChangeEvent(Object source, String propertyName, short oldValue, short newValue) {
		if (!isPropertyChangeNotificationEnabled()) { 
			return; 
		}
		firePropertyChangeEvent(source, propertyName, Short.valueOf(oldValue), Short.valueOf(newValue));
	}

	/**
	 * <p>Fires a {@link PropertyChangeEvent} with the specified source, 
	 * property name and values.  If the {@link PropertyChangeSupport} is set 
	 * to not notify listener when a property is changed this method will 
	 * return without firing an event.</p>
	 * 
	 * @param source the <code>Object</code> source of the event.
	 * @param propertyName the <code>String</code> name of the property that 
	 *                     was changed.
	 * @param oldValue the old value of the property that was changed.
	 * @param newValue the new value of the property that was changed.
	 * 
	 * @see PropertyChangeEvent#PropertyChangeEvent(Object, String, Object, Object)
	 * @see PropertyChangeEvent#getNewValue()
	 * @see PropertyChangeEvent#getOldValue()
	 */
	protected void firePropertyChangeEvent(Object source, String propertyName, int oldValue, int newValue) {
		if (!isPropertyChangeNotificationEnabled()) { 
			return; 
		}
		firePropertyChangeEvent(source, propertyName, Integer.valueOf(oldValue), Integer.valueOf(newValue));
	}

	/**
	 * <p>Fires a {@link PropertyChangeEvent} with the specified source, 
	 * property name and values.  If the {@link PropertyChangeSupport} is set 
	 * to not notify listener when a property is changed this method will 
	 * return without firing an event.</p>
	 * 
	 * @param source the <code>Object</code> source of the event.
	 * @param propertyName the <code>String</code> name of the property that 
	 *                     was changed.
	 * @param oldValue the old value of the property that was changed.
	 * @param newValue the new value of the property that was changed.
	 * 
	 * @see PropertyChangeEvent#PropertyChangeEvent(Object, String, Object, Object)
	 * @see PropertyChangeEvent#getNewValue()
	 * @see PropertyChangeEvent#getOldValue()
	 */
	protected void firePropertyChangeEvent(Object source, String propertyName, float oldValue, float newValue) {
		if (!isPropertyChangeNotificationEnabled()) { 
			return; 
		}
		firePropertyChangeEvent(source, propertyName, Float.valueOf(oldValue), Float.valueOf(newValue));
	}

	/**
	 * <p>Fires a {@link PropertyChangeEvent} with the specified source, 
	 * property name and values.  If the {@link PropertyChangeSupport} is set 
	 * to not notify listener when a property is changed this method will 
	 * return without firing an event.</p>
	 * 
	 * @param source the <code>Object</code> source of the event.
	 * @param propertyName the <code>String</code> name of the property that 
	 *                     was changed.
	 * @param oldValue the old value of the property that was changed.
	 * @param newValue the new value of the property that was changed.
	 * 
	 * @see PropertyChangeEvent#PropertyChangeEvent(Object, String, Object, Object)
	 * @see PropertyChangeEvent#getNewValue()
	 * @see PropertyChangeEvent#getOldValue()
	 */
	protected void firePropertyChangeEvent(Object source, String propertyName, double oldValue, double newValue) {
		if (!isPropertyChangeNotificationEnabled()) { 
			return; 
		}
		firePropertyChangeEvent(source, propertyName, Double.valueOf(oldValue), Double.valueOf(newValue));
	}

	/**
	 * <p>Fires a {@link PropertyChangeEvent} with the specified source, 
	 * property name and values.  If the {@link PropertyChangeSupport} is set 
	 * to not notify listener when a property is changed this method will 
	 * return without firing an event.</p>
	 * 
	 * @param source the <code>Object</code> source of the event.
	 * @param propertyName the <code>String</code> name of the property that 
	 *                     was changed.
	 * @param oldValue the old value of the property that was changed.
	 * @param newValue the new value of the property that was changed.
	 * 
	 * @see PropertyChangeEvent#PropertyChangeEvent(Object, String, Object, Object)
	 * @see PropertyChangeEvent#getNewValue()
	 * @see PropertyChangeEvent#getOldValue()
	 */
	protected void firePropertyChangeEvent(Object source, String propertyName, char oldValue, char newValue) {
		if (!isPropertyChangeNotificationEnabled()) { 
			return; 
		}
		firePropertyChangeEvent(source, propertyName, Character.valueOf(oldValue), Character.valueOf(newValue));
	}

	/**
	 * <p>Fires a {@link PropertyChangeEvent} with the specified source, 
	 * property name and values.  If the {@link PropertyChangeSupport} is set 
	 * to not notify listener when a property is changed this method will 
	 * return without firing an event.</p>
	 * 
	 * @param source the <code>Object</code> source of the event.
	 * @param propertyName the <code>String</code> name of the property that 
	 *                     was changed.
	 * @param oldValue the old value of the property that was changed.
	 * @param newValue the new value of the property that was changed.
	 * 
	 * @see PropertyChangeEvent#PropertyChangeEvent(Object, String, Object, Object)
	 * @see PropertyChangeEvent#getNewValue()
	 * @see PropertyChangeEvent#getOldValue()
	 */
	protected void firePropertyChangeEvent(Object source, String propertyName, Object oldValue, Object newValue) {
		if (!isPropertyChangeNotificationEnabled()) { 
			return; 
		}
		// The event carries the values exactly as passed; null old or new values are allowed.
		firePropertyChangeEvent(new PropertyChangeEvent(source, propertyName, oldValue, newValue));
	}

	/**
	 * <p>Fires a specified {@link PropertyChangeEvent} to the 
	 * {@link PropertyChangeListener}s registered to listen for the named 
	 * property.  If no {@link PropertyChangeListener}s are registered to listen
	 * to the {@link PropertyChangeEvent#getPropertyName()} 
	 * property this method will fire the event to all listeners registered 
	 * not specific to a property. If the underlying 
	 * {@link PropertyChangeSupport} is set to not notify listeners when a 
	 * property is changed this method will return without firing an event.</p>
	 * 
	 * @param event the <code>PropertyChangeEvent</code> to fire to the 
	 *              <code>PropertyChangeListener</code>s.
	 * 
	 * @see PropertyChangeEvent#PropertyChangeEvent(Object, String, Object, Object)
	 * @see PropertyChangeEvent#getNewValue()
	 * @see PropertyChangeEvent#getOldValue()
	 */	
	protected void firePropertyChangeEvent(PropertyChangeEvent event) {
		// Old and new values are never compared, so every call fires, even when both values are
		// equal.
		if ((event == null) || (!isPropertyChangeNotificationEnabled())) {
			return; 
		} else {
			// Listeners registered under a blank or unnamed key only act as a fallback. They
			// receive an event only when the event's property has no listeners, or only an empty
			// list. Blank and null event names resolve to that same fallback list.
			PropertyChangeListener[] listeners = getPropertyChangeListeners(event.getPropertyName());
			if (listeners == null || listeners.length == 0) {
				listeners = getPropertyChangeListeners(UNSPECIFIED_PROPERTY_NAME);
			}
			if (listeners == null) { 
				return;
			} else {
				// The array is a snapshot of the list, so adding or removing listeners inside a
				// callback does not affect this dispatch. Listeners run in registration order. An
				// exception from one listener propagates and skips the rest.
				for (PropertyChangeListener listener : listeners) {
					listener.propertyChange(event);
				}
			}
		}
	}
	
	/*
	 * Checks the specified propertyName and returns the <code>String</code> 
	 * constant {@link PropertyChangeSupport#UNSPECIFIED_PROPERTY_NAME} if the 
	 * specified propertyName is <code>null</code> or is empty.
	 */
	private String checkPropertyName(String propertyName) {
		String checkedPropertyName = propertyName;
		// Null, empty and whitespace-only names all map to UNSPECIFIED_PROPERTY_NAME. Any other
		// name is used as given, untrimmed, so " x" and "x" are separate keys. Passing the literal
		// constant value selects the same list as a null name.
		if ((propertyName == null) ||
			(propertyName.length() == 0) ||
			(propertyName.trim().length() == 0)) {
			checkedPropertyName = UNSPECIFIED_PROPERTY_NAME;
		}
		return checkedPropertyName;
	}
	
}
