package com.melrivo;

public final class R {

  private R() {}

  public static final class drawable {
    public static int assets_ilustracie_ildomovprazdny = 2131230805;
    public static int assets_ilustracie_ilhistoriaprazdna = 2131230806;
    public static int assets_ilustracie_ilmojeobhliadkyprazdne = 2131230807;
    public static int assets_ilustracie_ilnacitatzkamery = 2131230808;
    public static int assets_ilustracie_ilprihlaseniepozadie = 2131230809;
    public static int assets_ilustracie_iluvitanieobchodzka = 2131230810;
    public static int assets_ilustracie_iluvitaniepecat = 2131230811;
    public static int assets_ilustracie_iluvitaniesukromie = 2131230812;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131231053;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131231054;
    public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131231055;
    public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131231056;
    public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131231057;
    public static int rn_edit_text_material = 2131231075;

    private drawable() {}
  }

  public static final class integer {
    public static int react_native_dev_server_port = 2131427384;

    private integer() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131623936;
    public static int ic_launcher_round = 2131623937;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 2131755037;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 2131820554;

    private style() {}
  }

  public static final class xml {
    public static int network_security_config = 2131951617;

    private xml() {}
  }
}
