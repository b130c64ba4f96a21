package com.lanlara.ext.bean;

import java.beans.PropertyChangeListener;

/**
 * <p><code>PropertyChangeSupport</code> represents the contract for managing 
 * {@link PropertyChangeListener}s and firing of {@link PropertyChangeEvent}s to 
 * registered listeners.</p>
 * 
 * @see AbstractPropertyChangeSupport
 * @see PropertyChangeListener
 * @see PropertyChangeEvent
 */
public interface PropertyChangeSupport {

	/** 
	 * <p>The default name of the property to use when setting up registration 
	 * with the {@link #addPropertyChangeListener(PropertyChangeListener)} method 
	 * or when no property name is given.</p>
	 */
	public static final String UNSPECIFIED_PROPERTY_NAME = "UNSPECIFIED_PROPERTY_NAME";  

	/**
	 * <p>Returns <code>true</code> if the class should fire 
	 * {@link PropertyChangeEvent}s, <code>false</code> otherwise.</p>  
	 * 
	 * @return <code>true</code> if the class should fire 
	 *         {@link PropertyChangeEvent}s, <code>false</code> otherwise.
	 */
	public boolean isPropertyChangeNotificationEnabled();

	/**
	 * <p>Specifies if this class should fire {@link PropertyChangeEvent}s to 
	 * registered {@link PropertyChangeListener}s.</p>
	 * 
	 * @param flag <code>true</code> if this class should fire property change 
	 *             events, <code>false</code> otherwise.
	 */
	public void setPropertyChangeNotificationEnabled(boolean flag);

	/**
	 * <p>Returns <code>true</code> if the specified 
	 * {@link PropertyChangeListener} is contained in this 
	 * class under the {@link #UNSPECIFIED_PROPERTY_NAME}, 
	 * <code>false</code> otherwise.</p>
	 * 
	 * @param listener the <code>PropertyChangeListener</code> to check if this 
	 *                 class contains.
	 *                 
	 * @return <code>true</code> if the specified <code>PropertyChangeListener</code> is 
	 *         contained in this class under the unspecified property name.
	 */
	public boolean containsPropertyChangeListener(PropertyChangeListener listener);

	/**
	 * <p>Returns <code>true</code> if the specified 
	 * {@link PropertyChangeListener} is contained in this 
	 * class for the specified {@link PropertyChangeEvent#getPropertyName() property 
	 * name}, <code>false</code> otherwise.  This method will not check for listeners
	 * for properties if called on the {@link #UNSPECIFIED_PROPERTY_NAME}.</p>
	 * 
	 * @param propertyName the <code>String</code> property name to check for the
	 *                     existence of the specified <code>PropertyChangeListener</code>.
	 * @param listener the <code>PropertyChangeListener</code> to check if this 
	 *                 class contains.
	 *                 
	 * @return <code>true</code> if the specified <code>PropertyChangeListener</code> is 
	 *         contained in this class for the specified <code>PropertyChangeEvent</code>.
	 */
	public boolean containsPropertyChangeListener(String propertyName, PropertyChangeListener listener);

	/**
	 * <p>Adds a specified {@link PropertyChangeListener} to the 
	 * class so it will receive notifications.</p> 
	 * 
	 * @param listener the <code>PropertyChangeListener</code> to add to the 
	 *                 class. 
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener);

	/**
	 * <p>Adds a specified {@link PropertyChangeListener} to the 
	 * class so it will receive notifications for the specified 
	 * {@link PropertyChangeEvent#getPropertyName() property name} it 
	 * registers with.</p> 
	 * 
	 * @param propertyName the <code>String</code> property name to associate the 
	 *                     specified <code>PropertyChangeListener</code> with.
	 * @param listener the <code>PropertyChangeListener</code> to add to the 
	 *                 class. 
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

	/**
	 * <p>Returns the number of {@link PropertyChangeListener}s for 
	 * all {@link PropertyChangeEvent#getPropertyName() property names} 
	 * contained in this class.</p>
	 * 
	 * @return the number of <code>PropertyChangeListener</code>s contained in this class.
	 */
	public int getPropertyChangeListenerCount();

	/**
	 * <p>Returns the number of {@link PropertyChangeListener}s for the 
	 * specified {@link PropertyChangeEvent#getPropertyName() property name} 
	 * contained in this class.  If called with the 
	 * {@link #UNSPECIFIED_PROPERTY_NAME} this method will not return the 
	 * count of listeners registered for property names. </p>
	 * 
	 * @param propertyName the <code>String</code> property name to check for the
	 *                     existence of the specified <code>PropertyChangeListener</code>.
	 *                     
	 * @return the number of <code>PropertyChangeListener</code>s registered to 
	 *         the specified <code>PropertyChangeEvent</code>
	 */
	public int getPropertyChangeListenerCount(String propertyName);

	/**
	 * <p>Returns an array of all {@link PropertyChangeListener}s 
	 * contained in this class regardless of any 
	 * {@link PropertyChangeEvent#getPropertyName() property name}.</p>
	 * 
	 * @return an array of all <code>PropertyChangeListener</code>s contained in this class.
	 */
	public PropertyChangeListener[] getPropertyChangeListeners();

	/**
	 * <p>Returns the array of {@link PropertyChangeListener}s for 
	 * the specified {@link PropertyChangeEvent#getPropertyName() property name} 
	 * contained in this class.  If called with the {@link #UNSPECIFIED_PROPERTY_NAME}
	 * this method will not return any listeners registered for property names.</p> 
	 * 
	 * @return an array of the <code>PropertyChangeListener</code>s registered for 
	 *         the specified property name.
	 */
	public PropertyChangeListener[] getPropertyChangeListeners(String propertyName);

	/**
	 * <p>Removes the specified {@link PropertyChangeListener} from the 
	 * class regardless of any 
	 * {@link PropertyChangeEvent#getPropertyName() property name}.</p>
	 * 
	 * @param listener the <code>PropertyChangeListener</code> to remove from the class.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener);

	/**
	 * <p>Removes all {@link PropertyChangeListener}s registered to listen 
	 * for the specified {@link PropertyChangeEvent#getPropertyName() property 
	 * name} from the class.  If called with the {@link #UNSPECIFIED_PROPERTY_NAME}
	 * this method will not remove any listeners registered for property names.</p> 
	 * 
	 * @param propertyName the <code>String</code> property name to remove the 
	 *                     <code>PropertyChangeListener</code>s for from the class.
	 */
	public void removePropertyChangeListeners(String propertyName);

	/**
	 * <p>Removes all {@link PropertyChangeListener}s from the 
	 * class.</p> 
	 */
	public void removePropertyChangeListeners();
	
}
