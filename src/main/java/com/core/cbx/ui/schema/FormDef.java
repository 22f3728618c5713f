package com.core.cbx.ui.schema;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.List;

/**
 * <h3>Class description</h3>
 * 
 * <p>
 * ‘Form’ is the root element of form schema. It contains a title, a header, a footer and a tab
 * group which could contain 1 or more tabs. Each tab should have a label, and contain 1 or more
 * groups which could be either the fieldset or the grid.
 * <p>
 * 
 */
@XStreamAlias("Form")
public class FormDef extends ComponentDef {

  /**
   * Keep this value while the serialized form stays compatible; change it when fields change
   * incompatibly.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Version and module are read from attributes of the Form element, not from child elements.
   */
  @XStreamAsAttribute
  private String version;

  /**
   * GridCustomFieldUtil uses the module to look up the form's UI ACL and to rewrite grid label
   * keys into ACL resource ids.
   */
  @XStreamAsAttribute
  private String module;

  /**
   * This field has no alias, so XStream uses the field name as the element name.
   */
  private List<DropdownStoreDef> dropdownStores;

  /**
   * Header, Footer, Toolbar and TabGroup are child elements. GridCustomFieldUtil requires tabGroup
   * to be non-null.
   */
  @XStreamAlias("Header")
  private HeaderDef header;

  @XStreamAlias("Footer")
  private FooterDef footer;

  @XStreamAlias("Toolbar")
  private ToolbarDef toolbar;

  @XStreamAlias("TabGroup")
  private TabGroupDef tabGroup;

  private boolean inPopup;

  private List<AbstractPopupWinDef> popupWins;

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getModule() {
    return module;
  }

  public void setModule(String module) {
    this.module = module;
  }

  public List<DropdownStoreDef> getDropdownStores() {
    return dropdownStores;
  }

  public void setDropdownStores(List<DropdownStoreDef> dropdownStores) {
    this.dropdownStores = dropdownStores;
  }

  public HeaderDef getHeader() {
    return header;
  }

  public void setHeader(HeaderDef header) {
    this.header = header;
  }

  public FooterDef getFooter() {
    return footer;
  }

  public void setFooter(FooterDef footer) {
    this.footer = footer;
  }

  public ToolbarDef getToolbar() {
    return toolbar;
  }

  public void setToolbar(ToolbarDef toolbar) {
    this.toolbar = toolbar;
  }

  public TabGroupDef getTabGroup() {
    return tabGroup;
  }

  public void setTabGroup(TabGroupDef tabGroup) {
    this.tabGroup = tabGroup;
  }

  public void setPopupWins(List<AbstractPopupWinDef> popupWins) {
    this.popupWins = popupWins;
  }

  public List<AbstractPopupWinDef> getPopupWins() {
    return popupWins;
  }

  public boolean isInPopup() {
    return inPopup;
  }

  public void setInPopup(boolean inPopup) {
    this.inPopup = inPopup;
  }
}
