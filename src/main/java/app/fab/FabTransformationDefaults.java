/*
 * Declares a subclass of a_2 that adds no members of its own.
 */
package app.fab;

import c.c.a.a.n.d.a_2;

public class FabTransformationDefaults extends a_2 {
}
