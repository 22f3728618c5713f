/* A short message with its icon that slides away after "time" ms. */
cbx.SilentMessageBox = zk.$extends(zk.Widget, {
  _message: '',
  _imageSrc: '',
  _time: 5000,
  $define: {
    message: function () {
      if (this.desktop) this.rerender();
    },
    imageSrc: null,
    time: null
  },
  redraw: function (out) {
    out.push('<div', this.domAttrs_(), '><img src="', zUtl.encodeXML(this._imageSrc), '"/><span>',
      zUtl.encodeXML(this._message || ''), '</span></div>');
  },
  bind_: function () {
    this.$supers('bind_', arguments);
    var n = this.$n();
    jq(n).show();
    setTimeout(function () { jq(n).slideUp(); }, this._time);
  },
  getZclass: function () {
    return 'cbx-silent-message';
  }
});
