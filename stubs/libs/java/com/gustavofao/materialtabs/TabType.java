// Stand-in for gustavofao MaterialTabs (not served): how a tab shows its page; the only kind used is icon above title.
package com.gustavofao.materialtabs;

public enum TabType {
    TEXT_ICON
}
