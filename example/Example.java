import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import com.lanlara.ext.bean.AbstractPropertyChangeSupport;

/**
 * <p>A short tour of the library: a bean that fires from its setters, one listener
 * registered for a property name and one without a name.</p>
 *
 * <p>Run after the build: <code>java -cp target/classes example/Example.java</code></p>
 */
public class Example {

	public static void main(String[] args) {
		Person person = new Person();
		PropertyChangeListener nameListener = event -> print("name listener", event);
		PropertyChangeListener anyListener = event -> print("unnamed listener", event);
		person.addPropertyChangeListener("name", nameListener);
		person.addPropertyChangeListener(anyListener);
		printCounts(person);

		// "name" has its own listener; "age" has none, so the unnamed listener gets it.
		person.setName("Ada");
		person.setAge(36);

		person.setPropertyChangeNotificationEnabled(false);
		person.setAge(37);
		System.out.println("notification off: age set to " + person.getAge() + ", no event");
		person.setPropertyChangeNotificationEnabled(true);

		person.removePropertyChangeListener(nameListener);
		printCounts(person);
		person.removePropertyChangeListeners();
		printCounts(person);
	}

	private static void print(String listener, PropertyChangeEvent event) {
		System.out.println(listener + ": " + event.getPropertyName() + " "
				+ event.getOldValue() + " -> " + event.getNewValue());
	}

	private static void printCounts(Person person) {
		System.out.println("listeners: " + person.getPropertyChangeListenerCount()
				+ " (name: " + person.getPropertyChangeListenerCount("name")
				+ ", unnamed: " + person.getPropertyChangeListenerCount(null) + ")");
	}
}

/** A small bean that fires a change event from each setter. */
class Person extends AbstractPropertyChangeSupport {

	private String name;
	private int age;

	public void setName(String name) {
		String oldName = this.name;
		this.name = name;
		firePropertyChangeEvent(this, "name", oldName, name);
	}

	public int getAge() {
		return this.age;
	}

	public void setAge(int age) {
		int oldAge = this.age;
		this.age = age;
		firePropertyChangeEvent(this, "age", oldAge, age);
	}
}
