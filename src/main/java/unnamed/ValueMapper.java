/*
 * Maps one Object to another, with equals redeclared for nullable input.
 */
package unnamed;

import javax.annotation.CheckForNull;

public interface ValueMapper {

  Object apply(Object from);

  @Override
  boolean equals(@CheckForNull Object obj);
}
