/*
 * Checks that every declared method of ConstructorTestClass whose name starts with "test" takes,
 * as its first parameter, a type that some public DranoVik constructor or public method (inherited
 * ones included) also accepts.
 */
package dranoVik;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ConstructorTestClassTest {

	@Test
	public void everyCheckTakesATypeThatDranoVikTakes() {
		Set<Class<?>> dranoVikArguments = new HashSet<Class<?>>();
		for(Constructor<?> constructor : DranoVik.class.getConstructors()) {
			dranoVikArguments.addAll(Arrays.asList(constructor.getParameterTypes()));
		}
		for(Method method : DranoVik.class.getMethods()) {
			dranoVikArguments.addAll(Arrays.asList(method.getParameterTypes()));
		}
		for(Method check : ConstructorTestClass.class.getDeclaredMethods()) {
			if(check.getName().startsWith("test")) {
				// The method name is the failure message, so a failing check names itself; a
				// test-named method with no parameters would throw here instead of failing the
				// assertion.
				assertTrue(check.getName(), dranoVikArguments.contains(check.getParameterTypes()[0]));
			}
		}
	}
}
