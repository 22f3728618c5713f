/* A list: each child widget is one item. */
cbx.Ul = zk.$extends(zul.Widget, {
  redraw: function (out) {
    out.push('<ul', this.domAttrs_(), '>');
    for (var w = this.firstChild; w; w = w.nextSibling) {
      out.push('<li id="', w.uuid, '-chdex">');
      w.redraw(out);
      out.push('</li>');
    }
    out.push('</ul>');
  }
});
