// Stand-in for the app's backend: HTTP API, static pages/videos and socket.io signalling.
const http = require('http');
const fs = require('fs');
const path = require('path');
const { Server } = require('socket.io');

const port = Number(process.env.PORT || process.argv[2] || 8090);
const pub = path.join(__dirname, 'public');
const types = { '.html': 'text/html; charset=utf-8', '.mp4': 'video/mp4' };
let logins = 0;
// The room given to the latest login; the next login joins it while its caller waits there alone.
let waiting = null;

const data = () => JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const videoUrl = (req, name) => 'http://' + req.headers.host + '/videos/' + name;

function json(res, obj) {
  res.writeHead(200, { 'Content-Type': 'application/json' });
  res.end(JSON.stringify(obj));
}

function serveStatic(res, p) {
  const file = path.join(pub, path.normalize(decodeURIComponent(p)));
  if (!file.startsWith(pub + path.sep)) return notFound(res);
  fs.readFile(file, (err, buf) => {
    if (err) return notFound(res);
    res.writeHead(200, { 'Content-Type': types[path.extname(file)] || 'application/octet-stream' });
    res.end(buf);
  });
}

function notFound(res) {
  res.writeHead(404, { 'Content-Type': 'text/plain' });
  res.end('not found');
}

function handle(req, res) {
  const p = new URL(req.url, 'http://x').pathname;
  const d = data();
  if (req.method === 'POST' && p === '/App/api/login.php') {
    logins++;
    const alone = waiting && io.sockets.adapter.rooms.get(waiting)?.size === 1;
    const room = alone ? waiting : 'room' + logins;
    waiting = alone ? null : room;
    return json(res, {
      room_id: room,
      user_id: String(logins),
      video_link: videoUrl(req, d.videos[0]),
      video_count: d.videos.length,
      stun_server: d.stun_server,
    });
  }
  if (req.method === 'GET' && p === '/get_videocall_videoes.php') {
    return json(res, { data: d.videos.map((v) => ({ video_url: videoUrl(req, v) })) });
  }
  if (req.method === 'GET' && p === '/api/GetVideoCallSubcriptionCode.php') {
    return json(res, { message: [{ TodayCode: d.today_code }] });
  }
  if (p === '/api/get_promotion_apps.php') return json(res, { data: d.promotion_apps });
  if (req.method === 'GET' && (p === '/terms.html' || p === '/privacy.html' || p.startsWith('/videos/'))) {
    return serveStatic(res, p);
  }
  notFound(res);
}

const server = http.createServer((req, res) => {
  req.resume();
  req.on('end', () => {
    try {
      handle(req, res);
    } catch (e) {
      res.writeHead(500, { 'Content-Type': 'text/plain' });
      res.end(String(e));
    }
  });
});

const io = new Server(server);
const roomOf = (socket) => [...socket.rooms].find((r) => r !== socket.id);

io.on('connection', (socket) => {
  socket.on('create or join', (room) => {
    socket.emit('log', ['Message from server:', 'Received request to create or join room ' + room]);
    const size = io.sockets.adapter.rooms.get(room)?.size || 0;
    if (size === 0) {
      socket.join(room);
      socket.emit('created', room, socket.id);
    } else if (size === 1) {
      socket.to(room).emit('join', room);
      socket.join(room);
      socket.emit(room, room);
    } else {
      socket.emit('full', room);
    }
  });
  socket.on('message', (msg) => {
    const room = roomOf(socket);
    if (room) socket.to(room).emit('message', msg);
  });
  socket.on('bye', () => {
    const room = roomOf(socket);
    if (!room) return;
    socket.to(room).emit('bye', room);
    socket.leave(room);
  });
  socket.on('disconnecting', () => {
    const room = roomOf(socket);
    if (room) socket.to(room).emit('bye', room);
  });
});

server.listen(port, '127.0.0.1', () => console.log('stub server listening on http://127.0.0.1:' + port));
