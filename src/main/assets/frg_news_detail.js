// Template script shared by the four frg_news_detail*.html pages. The app calls the functions
// below through loadUrl("javascript:..."); the page reports back through prompt(JSON), which
// CustomWebView.onJsPrompt reads by "type".
function send(o) {
    prompt(typeof o === 'string' ? o : JSON.stringify(o));
}

function content() {
    return document.getElementById('content');
}

// Page coordinates of an element in CSS px (the app turns them into px with dip2px).
function place(o, el) {
    var r = el.getBoundingClientRect();
    o.x = Math.round(r.left + window.scrollX);
    o.y = Math.round(r.top + window.scrollY);
    o.height = Math.round(r.height);
    return o;
}

// Tells the app where the source line is and how tall the article is.
function reportSource() {
    var src = document.querySelector('p.source');
    send({type: 'source', y: src ? place({}, src).y : 0, height: document.body.scrollHeight});
}

function decode(s) {
    var t = document.createElement('textarea');
    t.innerHTML = s;
    return t.value;
}

function insertBody(html) {
    content().innerHTML = html;
    var imgs = content().getElementsByTagName('img');
    for (var i = 0; i < imgs.length; i++) {
        imgs[i].addEventListener('load', reportSource);
    }
    reportSource();
}

function replaceComments(comments) {
    var list = document.getElementById('comment-list');
    if (!list) {
        list = document.createElement('div');
        list.className = 'comment-all';
        list.id = 'comment-list';
        content().appendChild(list);
    }
    list.innerHTML = comments;
    reportSource();
}

// Marks a comment as liked (state "1") with its new count.
function setCommentState(commentId, num, state) {
    var els = document.getElementsByClassName('comment-like');
    for (var i = 0; i < els.length; i++) {
        var el = els[i];
        if (el.id !== commentId) continue;
        if (el.tagName === 'IMG') {
            el.src = 'image/common_like_' + (state === '1' ? 'selected' : 'normal') + '.png';
        } else if (el.tagName === 'P') {
            el.textContent = ' ' + num;
        } else if (el.getAttribute('json')) {
            var o = JSON.parse(el.getAttribute('json'));
            o.state = state;
            o.num = num;
            el.setAttribute('json', JSON.stringify(o));
        }
    }
}

function setTextStyle(style) {
    document.body.setAttribute('data-text', style);
}

function setNightBodyColor() {
    document.body.className += ' night';
}

// Audio icon state: 'play' or 'pause'.
function changeImg(id, state) {
    var el = document.getElementById(id);
    if (el) el.src = 'image/frg_news_detail_audio_voice_' + state + '_logo.png';
}

function updateAudioProgress(id, time) {
    var el = document.getElementById(id);
    if (el) el.textContent = time;
}

function has(el, cls) {
    return el.classList && el.classList.contains(cls);
}

function indexIn(el, cls) {
    return Array.prototype.indexOf.call(document.getElementsByClassName(cls), el);
}

// Taps on the body's parts, walking up from the tapped node to the part that carries the data.
document.addEventListener('click', function (e) {
    for (var el = e.target; el && el !== document.body; el = el.parentNode) {
        var json = el.getAttribute && el.getAttribute('json');
        if (has(el, 'pic') && json) {
            send(place(JSON.parse(decode(json)), el));
        } else if (has(el, 'video') && json) {
            send(place({type: 'video', path: json}, el));
        } else if (has(el, 'audio-voice') || (has(el, 'comment-like') && json) || (has(el, 'comment-content') && json)) {
            send(json);
        } else if (has(el, 'all-comment')) {
            send({type: 'all-comment', newsId: el.getAttribute('newsId')});
        } else if (has(el, 'recommend-item') && json) {
            send('{"type":"recommend","position":"' + indexIn(el, 'recommend-item') + '","json":' + json + '}');
        } else {
            continue;
        }
        return;
    }
});

window.addEventListener('load', function () {
    send({type: 'load'});
});
