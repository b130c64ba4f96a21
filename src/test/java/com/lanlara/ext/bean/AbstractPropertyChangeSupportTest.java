/*
 * Tests a bean that inherits all its listener bookkeeping and firing from
 * AbstractPropertyChangeSupport. JUnit 4 builds a fresh test instance per test method, so each
 * test starts with an empty bean and empty logs. Listeners made by recorder log "tag:propertyName"
 * into calls, so a test can assert which listeners ran and in what order by comparing calls with
 * an expected list. The tests cover registration, queries, removal, the notification switch, each
 * fire overload, named versus unnamed dispatch, duplicates and registration during dispatch.
 */
package com.lanlara.ext.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class AbstractPropertyChangeSupportTest {

	/** A caller's bean: it adds nothing and fires through the inherited methods. */
	static class Bean extends AbstractPropertyChangeSupport {
	}

	private final Bean bean = new Bean();
	private final List<String> calls = new ArrayList<>();
	private final List<PropertyChangeEvent> events = new ArrayList<>();

	/**
	 * The tag tells listeners apart in calls; events keeps each event so its source and values can
	 * be checked.
	 */
	private PropertyChangeListener recorder(String tag) {
		return event -> {
			calls.add(tag + ":" + event.getPropertyName());
			events.add(event);
		};
	}

	/**
	 * Calls every overload once, string then the seven primitive forms, so one call covers them
	 * all in a fixed order.
	 */
	private void fireEachForm(String propertyName) {
		bean.firePropertyChangeEvent(bean, propertyName, "old", "new");
		bean.firePropertyChangeEvent(bean, propertyName, false, true);
		bean.firePropertyChangeEvent(bean, propertyName, (byte) 1, (byte) 2);
		bean.firePropertyChangeEvent(bean, propertyName, (short) 1, (short) 2);
		bean.firePropertyChangeEvent(bean, propertyName, 1, 2);
		bean.firePropertyChangeEvent(bean, propertyName, 1f, 2f);
		bean.firePropertyChangeEvent(bean, propertyName, 1d, 2d);
		bean.firePropertyChangeEvent(bean, propertyName, 'a', 'b');
	}

	@Test
	public void registersWithAndWithoutNameIgnoringNullListeners() {
		PropertyChangeListener a = recorder("a");
		PropertyChangeListener b = recorder("b");
		bean.addPropertyChangeListener(a);
		bean.addPropertyChangeListener("x", b);
		// Null listeners are dropped in both forms, so each lookup below still holds one entry.
		bean.addPropertyChangeListener(null);
		bean.addPropertyChangeListener("x", null);
		assertEquals(Arrays.asList(a), Arrays.asList(bean.getPropertyChangeListeners(null)));
		assertEquals(Arrays.asList(b), Arrays.asList(bean.getPropertyChangeListeners("x")));

		for (String blank : new String[] {null, "", "  "}) {
			bean.addPropertyChangeListener(blank, b);
		}
		// Four: a from above plus b once each for null, "" and "  ", so blank names fall into the
		// unnamed group and a repeated b is kept.
		assertEquals(4, bean.getPropertyChangeListenerCount(PropertyChangeSupport.UNSPECIFIED_PROPERTY_NAME));
	}

	@Test
	public void queriesOverallAndPerName() {
		PropertyChangeListener a = recorder("a");
		PropertyChangeListener b = recorder("b");
		bean.addPropertyChangeListener(a);
		bean.addPropertyChangeListener("x", b);
		bean.addPropertyChangeListener("y", a);

		assertTrue(bean.containsPropertyChangeListener(a));
		// The one-argument contains finds only unnamed registrations: b sits under "x" and is not
		// found, yet the count below still includes it.
		assertFalse(bean.containsPropertyChangeListener(b));
		assertTrue(bean.containsPropertyChangeListener("x", b));
		assertFalse(bean.containsPropertyChangeListener("x", a));
		assertEquals(3, bean.getPropertyChangeListenerCount());
		assertEquals(1, bean.getPropertyChangeListenerCount("x"));
		assertEquals(0, bean.getPropertyChangeListenerCount("none"));
		List<PropertyChangeListener> all = Arrays.asList(bean.getPropertyChangeListeners());
		assertEquals(3, all.size());
		// a is both unnamed and under "y"; the full array lists it once per registration.
		assertEquals(2, Collections.frequency(all, a));
		assertEquals(0, bean.getPropertyChangeListeners("none").length);
	}

	@Test
	public void removesOneListenerAllOfOneNameAndAll() {
		PropertyChangeListener a = recorder("a");
		PropertyChangeListener b = recorder("b");
		bean.addPropertyChangeListener("x", a);
		bean.addPropertyChangeListener("x", b);
		// The nameless remove still reaches b under "x".
		bean.removePropertyChangeListener(b);
		assertEquals(Arrays.asList(a), Arrays.asList(bean.getPropertyChangeListeners("x")));

		bean.addPropertyChangeListener("y", b);
		bean.addPropertyChangeListener(b);
		bean.removePropertyChangeListeners("y");
		assertEquals(0, bean.getPropertyChangeListenerCount("y"));
		// Two remain: a under "x" and the unnamed b.
		assertEquals(2, bean.getPropertyChangeListenerCount());

		bean.removePropertyChangeListeners();
		assertEquals(0, bean.getPropertyChangeListenerCount());
	}

	@Test
	public void deliversNothingWhileNotificationIsOff() {
		bean.addPropertyChangeListener(recorder("a"));
		bean.setPropertyChangeNotificationEnabled(false);
		fireEachForm("p");
		// The event-object form is muted too.
		bean.firePropertyChangeEvent(new PropertyChangeEvent(bean, "p", 1, 2));
		assertTrue(calls.isEmpty());

		bean.setPropertyChangeNotificationEnabled(true);
		bean.firePropertyChangeEvent(bean, "p", 1, 2);
		// Only the event fired after re-enabling arrives; muted events are not replayed.
		assertEquals(Arrays.asList("a:p"), calls);
	}

	@Test
	public void firesEachFormWithSourceNameAndBoxedValues() {
		bean.addPropertyChangeListener(recorder("a"));
		fireEachForm("p");
		List<Object> values = new ArrayList<>();
		for (PropertyChangeEvent event : events) {
			assertSame(bean, event.getSource());
			assertEquals("p", event.getPropertyName());
			values.add(event.getOldValue());
			values.add(event.getNewValue());
		}
		// Each primitive arrives boxed in its own wrapper type; Byte 1 would not equal Integer 1,
		// so list equality checks the types.
		assertEquals(Arrays.<Object>asList("old", "new", false, true, (byte) 1, (byte) 2, (short) 1, (short) 2,
				1, 2, 1f, 2f, 1d, 2d, 'a', 'b'), values);
	}

	@Test
	public void dispatchesToNamedListenersElseToUnnamedOnes() {
		bean.addPropertyChangeListener("x", recorder("a"));
		bean.addPropertyChangeListener("x", recorder("b"));
		bean.addPropertyChangeListener("y", recorder("n"));
		bean.addPropertyChangeListener(recorder("u"));
		// Named listeners for "x" take the event and the unnamed one gets nothing; "z" has no
		// named listener, so u gets it.
		bean.firePropertyChangeEvent(bean, "x", 1, 2);
		bean.firePropertyChangeEvent(bean, "z", 1, 2);
		bean.removePropertyChangeListeners("y");
		bean.firePropertyChangeEvent(bean, "y", 1, 2);
		// A null event reaches no listener and does not throw.
		bean.firePropertyChangeEvent(null);
		assertEquals(Arrays.asList("a:x", "b:x", "u:z", "u:y"), calls);
	}

	@Test
	public void duplicateIsNotifiedTwiceAndOneRemoveDropsOneCopy() {
		PropertyChangeListener a = recorder("a");
		bean.addPropertyChangeListener(a);
		bean.addPropertyChangeListener(a);
		assertEquals(2, bean.getPropertyChangeListenerCount());
		bean.firePropertyChangeEvent(bean, "p", 1, 2);
		bean.removePropertyChangeListener(a);
		bean.firePropertyChangeEvent(bean, "p", 1, 2);
		// Two copies give two calls; one remove leaves one copy, hence the third.
		assertEquals(Arrays.asList("a:p", "a:p", "a:p"), calls);
	}

	@Test
	public void listenerAddedDuringDispatchWaitsForTheNextEvent() {
		PropertyChangeListener late = recorder("late");
		bean.addPropertyChangeListener("p", event -> {
			calls.add("first");
			bean.addPropertyChangeListener("p", late);
		});
		bean.firePropertyChangeEvent(bean, "p", 1, 2);
		assertEquals(Arrays.asList("first"), calls);
		bean.firePropertyChangeEvent(bean, "p", 1, 2);
		// On the second fire "first" adds late again, yet late runs once: that copy also waits.
		assertEquals(Arrays.asList("first", "first", "late:p"), calls);
	}
}
