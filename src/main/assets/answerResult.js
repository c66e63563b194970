// The answer result pages' script (android_homeworkAnswerResult*, android_usercenterAnswerResult*): see their header.
function txt(v) {
  if (!Array.isArray(v)) return v == null ? '' : String(v);
  return v.map(function (a) {
    var s = a.sign || '', c = a.content || a.signContent || '';
    return s && c && s != c ? s + '. ' + c : s || c;
  }).join(', ');
}
function line(parent, tag, text, cls) {
  var e = document.createElement(tag); e.textContent = text; if (cls) e.className = cls; parent.appendChild(e);
}
function show(questions) {
  var list = document.getElementById('list');
  list.innerHTML = '';
  questions.forEach(function (q, i) {
    var d = document.createElement('div'), right = q.flag == 2;
    d.className = 'item';
    line(d, 'b', (i + 1) + '. ' + q.content + (right ? '  ✓' : '  ✗'), right ? 'ok' : 'no');
    line(d, 'div', '你的答案：' + txt(q.submitAnswer));
    line(d, 'div', '正确答案：' + txt(q.rightSelectContentList));
    list.appendChild(d);
  });
}
function bridge(f) {
  if (window.WebViewJavascriptBridge) f(WebViewJavascriptBridge);
  else document.addEventListener('WebViewJavascriptBridgeReady', function () { f(WebViewJavascriptBridge); });
}
bridge(function (b) {
  b.registerHandler('getContentJson', function (data, respond) {
    var d = JSON.parse(data);
    show(Array.isArray(d) ? d : d.questions || []);
    respond('ok');
  });
});
