package androidx.coordinatorlayout;

public final class R {

  private R() {}

  public static final class attr {
    public static int coordinatorLayoutStyle = 2130968857;
    public static int keylines = 2130969122;
    public static int layout_anchor = 2130969133;
    public static int layout_anchorGravity = 2130969134;
    public static int layout_behavior = 2130969135;
    public static int layout_dodgeInsetEdges = 2130969180;
    public static int layout_insetEdge = 2130969189;
    public static int layout_keyline = 2130969190;
    public static int statusBarBackground = 2130969493;

    private attr() {}
  }

  public static final class id {
    public static int bottom = 2131361896;
    public static int end = 2131361974;
    public static int left = 2131362095;
    public static int none = 2131362170;
    public static int right = 2131362205;
    public static int start = 2131362267;
    public static int top = 2131362319;

    private id() {}
  }

  public static final class style {
    public static int Widget_Support_CoordinatorLayout = 2131821661;

    private style() {}
  }

  public static final class styleable {
    public static int[] CoordinatorLayout = {2130969122, 2130969493};
    public static int CoordinatorLayout_keylines;
    public static int CoordinatorLayout_statusBarBackground = 1;
    public static int[] CoordinatorLayout_Layout = {16842931, 2130969133, 2130969134, 2130969135, 2130969180,
        2130969189, 2130969190};
    public static int CoordinatorLayout_Layout_android_layout_gravity;
    public static int CoordinatorLayout_Layout_layout_anchor = 1;
    public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    public static int CoordinatorLayout_Layout_layout_behavior = 3;
    public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
    public static int CoordinatorLayout_Layout_layout_keyline = 6;

    private styleable() {}
  }
}
