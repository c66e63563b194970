// The answer pages' script (android_answerQuestion*, android_xunlianka_dati*): see their header.
var qs = [], given = [], cur = 0, mode = 'NEXT', blank = 0, done = false;
function $(id) { return document.getElementById(id); }
function el(tag, cls, text) { var e = document.createElement(tag); e.className = cls; e.textContent = text; return e; }
function isFill(q) { return q.typeID == 3; }

function getContentJson(m, data) {
  mode = m;
  qs = typeof data === 'string' ? JSON.parse(data) : data;
  given = qs.map(function (q) { return !isFill(q) ? [] : q.answers && q.answers.length ? q.answers.map(function () { return ''; }) : ['']; });
  cur = 0; done = false;
  show();
  return 'ok';
}

function show() {
  var q = qs[cur], box = $('ans');
  $('num').textContent = '第 ' + (cur + 1) + ' / ' + qs.length + ' 题';
  $('q').textContent = q.content;
  box.innerHTML = '';
  $('keys').style.display = isFill(q) ? '' : 'none';
  if (isFill(q)) {
    given[cur].forEach(function (v, i) {
      var b = el('input', 'blank' + (i == blank ? ' on' : ''), '');
      b.readOnly = true; b.value = v;
      b.onclick = function () { blank = i; show(); };
      box.appendChild(b);
    });
  } else {
    (q.answers || []).forEach(function (a, i) {
      var b = el('button', 'opt' + (given[cur].indexOf(i) >= 0 ? ' on' : ''), a.sign + '. ' + a.content);
      b.onclick = function () { pick(i); };
      box.appendChild(b);
    });
  }
  $('pre').style.display = mode == 'PRE_NEXT' ? '' : 'none';
  $('next').textContent = cur == qs.length - 1 ? '交卷' : '下一题';
}

function pick(i) {
  var g = given[cur], at = g.indexOf(i);
  if (qs[cur].typeID == 2) { if (at >= 0) g.splice(at, 1); else g.push(i); }
  else given[cur] = [i];
  show();
}

function key(k) {
  var g = given[cur];
  g[blank] = k == '⌫' ? g[blank].slice(0, -1) : g[blank] + k;
  show();
}

function answer(i) {
  var q = qs[i];
  if (isFill(q)) return given[i].map(function (v) { return v === '' ? 'none' : v; });
  return given[i].map(function (n) { return { answerId: q.answers[n].answerID, sign: q.answers[n].sign }; });
}

function send(msg) { _dsbridge.call('resAnswerJson', JSON.stringify(msg), ''); }

function go(step) {
  if (done || !qs.length) return;
  if (step < 0) {
    if (cur == 0) { send({ isPre: 1 }); return; }
    send({ index: cur, submitAnswer: answer(cur) });
    cur--;
  } else if (cur == qs.length - 1) {
    send({ index: cur, submitAnswer: answer(cur), isNext: 1, isSubmit: 1 });
    done = mode != 'PRE_NEXT';
    return;
  } else {
    send({ index: cur, submitAnswer: answer(cur), isNext: 1 });
    cur++;
  }
  blank = 0;
  show();
}

'1234567890.-/⌫'.split('').forEach(function (k) {
  var b = el('button', '', k); b.onclick = function () { key(k); }; $('keys').appendChild(b);
});
$('keys').style.display = 'none';
