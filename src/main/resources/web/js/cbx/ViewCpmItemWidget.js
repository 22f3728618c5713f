/* A CPM item: its title, then one cell per task with the task name, plan and actual dates.
   A click on a task cell sends onTaskDetail with the cell's column number. */
cbx.ViewCpmItemWidget = zk.$extends(zul.Widget, {
  _tasks: [],
  $define: {
    tasks: function () { if (this.desktop) this.rerender(); },
    title: function () { if (this.desktop) this.rerender(); },
    planLabel: null,
    actualLabel: null
  },
  redraw: function (out) {
    var enc = zUtl.encodeXML, tasks = this._tasks || [], i;
    out.push('<div', this.domAttrs_(), '>');
    if (this._title) out.push('<div class="cbx-cpm-title">', enc(this._title), '</div>');
    out.push('<table class="cbx-cpm-tasks"><tr><th></th>');
    for (i = 0; i < tasks.length; i++)
      out.push('<td data-colnum="', i, '" class="cbx-cpm-task cbx-cpm-', enc(tasks[i].status || ''), '">', enc(tasks[i].name || ''), '</td>');
    out.push('</tr><tr><th>', enc(this._planLabel || ''), '</th>');
    for (i = 0; i < tasks.length; i++) out.push('<td>', enc(tasks[i].planDate || ''), '</td>');
    out.push('</tr><tr><th>', enc(this._actualLabel || ''), '</th>');
    for (i = 0; i < tasks.length; i++) out.push('<td>', enc(tasks[i].actualDate || ''), '</td>');
    out.push('</tr></table></div>');
  },
  doClick_: function (evt) {
    var cell = jq(evt.domTarget).closest('td[data-colnum]');
    if (cell.length) this.fire('onTaskDetail', {colnum: parseInt(cell.attr('data-colnum'), 10)}, {toServer: true});
    this.$supers('doClick_', arguments);
  },
  getZclass: function () {
    return 'cbx-cpm-item';
  }
});
