// Stand-in for the material library's FabTransformationBehavior; the project calls none of its
// members.
package com.google.android.material.transformation;

public class FabTransformationBehavior {
}
