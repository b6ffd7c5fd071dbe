// Stand-in for the support library's AppCompatActivity.
package a.a.k;

/**
 * Empty, unlike AppCompatActivity, which works through AppCompatDelegate.
 */
public class h extends a.i.a.e {
}
