// Stand-in for the material library's fab transformation spec, which FabTransformationDefaults
// extends; the project calls none of its members.
package c.c.a.a.n.d;

public class a_2 {
}
