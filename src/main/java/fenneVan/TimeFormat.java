package fenneVan;

import java.text.Format;

/**
 * Declares no members; a subclass must supply Format's format and parseObject.
 */
public abstract class TimeFormat extends Format {//TODO Create this class
	 
}
